package com.chartboost.sdk.model;

/**
 * Stand-in for the Chartboost SDK's ad types.
 */
public enum AdType {
  STANDARD, REWARDED
}
