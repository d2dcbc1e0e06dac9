package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad listener: told when an ad loads, fails, opens and closes. */
public abstract class a_2 {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdOpened() {
  }

  public void onAdClosed() {
  }
}
