/*
 * Shares AdManager.bannerRetry with the manager; a success resets it, so the cap counts
 * consecutive failures only.
 */
package com.ads.core;

import com.talmetec.report.StatsTracker;

/**
 * Listens to the AdMob banner: a failed load is retried up to AdManager.maxRetries times in a
 * row, and an opened banner (a click) is counted.
 */
final class AdmobBannerListener extends com.google.android.gms.ads.a_2 {
  @Override
  public final void onAdLoaded() {
    AdManager.bannerRetry = 0;
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    // With maxRetries 3, failures one to three in a row each call adBanner.a again; the fourth in
    // a row makes no further call.
    if (AdManager.bannerRetry < AdManager.maxRetries) {
      AdManager.bannerRetry++;
      AdManager.adBanner.a(new com.google.android.gms.ads.e().a());
    }
  }

  @Override
  public final void onAdOpened() {
    StatsTracker.incrementBannerClickNum();
  }
}
