/*
 * Maps the interstitial's listener callbacks onto AdBase state. The loaded flag backs isReady,
 * status moves between LOADING, LOADED and IDLE, and each event is passed to the matching AdBase
 * method.
 */
package com.ads.core;

import android.content.Context;

/**
 * A queue placement served by an AdMob interstitial.
 */
final class AdmobInterstitialAd extends AdBase implements AdDisplay {
  private final com.google.android.gms.ads.j interstitial;

  AdmobInterstitialAd(Context context, String placementId, AdEventCallback callback,
      AdStateListener adListener, AdEventListener listener) {
    super(context, placementId, callback, adListener, listener);
    interstitial = new com.google.android.gms.ads.j(context);
    interstitial.setAdUnitId(placementId);
    interstitial.setAdListener(new com.google.android.gms.ads.a_2() {
      @Override
      public void onAdLoaded() {
        // Set before notifyLoaded, so isReady is already true while that notification runs.
        loaded = true;
        status = AdManager.STATUS_LOADED;
        notifyLoaded();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        // A failure leaves the placement IDLE and unloaded; nothing here tries again, so another
        // load waits for the queue.
        loaded = false;
        status = AdManager.STATUS_IDLE;
        errorMessage = "AdMob error " + errorCode;
        errorPending = true;
        onError(errorMessage, false, false);
      }

      @Override
      public void onAdOpened() {
        notifyStarted();
      }

      @Override
      public void onAdClosed() {
        // Cleared first so firstLoaded cannot pick the ad just shown before it has loaded again.
        loaded = false;
        finishAd();
      }
    });
  }

  @Override
  public void load() {
    status = AdManager.STATUS_LOADING;
    interstitial.a(new com.google.android.gms.ads.e().a());
  }

  @Override
  public boolean isReady() {
    return loaded;
  }

  @Override
  public void show() {
    interstitial.show();
  }
}
