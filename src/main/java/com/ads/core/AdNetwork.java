/*
 * Names the networks; AdNetworkConfig.enabled holds the ones switched on.
 */
package com.ads.core;

/**
 * The ad networks that can be switched on or off.
 */
public enum AdNetwork {
  chartBoost, fackbookId, inmobi
}
