/*
 * Every completed load on AdManager.adInterstitial leads straight to show, so loading it amounts
 * to asking to display it. The show is counted in onAdOpened, and a null eventCallback skips the
 * close report.
 */
package com.ads.core;

import com.talmetec.report.StatsTracker;

/**
 * Listens to the shared AdMob interstitial: shows it once loaded, counts the show and reports the
 * close to the game.
 */
final class AdmobInterstitialListener extends com.google.android.gms.ads.a_2 {
  @Override
  public final void onAdLoaded() {
    AdManager.adInterstitial.show();
  }

  @Override
  public final void onAdOpened() {
    StatsTracker.incrementAdShowNum();
  }

  @Override
  public final void onAdClosed() {
    if (AdManager.eventCallback != null) {
      AdManager.eventCallback.onAdClosedEvent();
    }
  }
}
