package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's delegate: told when an interstitial is cached, shown, dismissed. */
public abstract class y {
  public void didCacheInterstitial(String location) {
  }

  public void didShowInterstitial(String location) {
  }

  public void didDismissInterstitial(String location) {
  }
}
