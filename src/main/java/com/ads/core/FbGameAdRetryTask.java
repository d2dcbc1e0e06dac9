/*
 * Meant for posting. Each run calls loadAd, which clears ready until the success overload sets it
 * again.
 */
package com.ads.core;

/**
 * Loads a game ad view's ad again when it wasn't ready to show.
 */
final class FbGameAdRetryTask implements Runnable {
  final FbGameAdView adView;

  FbGameAdRetryTask(FbGameAdView adView) {
    this.adView = adView;
  }

  @Override
  public final void run() {
    adView.loadAd();
  }
}
