package com.chartboost.sdk.model;

/**
 * Stand-in for the Chartboost SDK's ad data; only its type is read here.
 */
public class AdData {
  public AdType type;
}
