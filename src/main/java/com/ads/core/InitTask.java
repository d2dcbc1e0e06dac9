/*
 * Stores the activity first, then creates the shared AdMob interstitial with
 * AdManager.admobListener. It starts only the networks AdNetworkConfig enables and builds both
 * queues from AdConfig's strings. The order at the end matters: the queues exist before
 * initialization is marked, and pending actions replay last, once both are in place.
 */
package com.ads.core;

import android.app.Activity;

import com.ads.core.config.AdConfig;
import com.applovin.adview.AppLovinInterstitialAdDialog;

/**
 * Sets up every network on the UI thread, builds the interstitial queues, marks AdManager
 * initialized and replays what was asked before.
 */
final class InitTask implements Runnable {
  final Activity activity;

  InitTask(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AdManager.activity = activity;
    AdManager.adInterstitial = new com.google.android.gms.ads.j(activity);
    AdManager.adInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
    AdManager.adInterstitial.setAdListener(AdManager.admobListener);
    if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
      com.chartboost.sdk.c_2.start(activity, AdManager.chartboostListener);
      com.chartboost.sdk.c_2.c("Leaderboard");
    }
    AdManager.interstitialDialog = new AppLovinInterstitialAdDialog(activity);
    if (AdNetworkConfig.isEnabled(AdNetwork.fackbookId)) {
      com.facebook.ads.ad nativeAd = new com.facebook.ads.ad(activity, AdConfig.facebookNativeId);
      // This native ad is not stored in AdManager; the local goes out of scope, and its
      // NativeSmallAdListener is given a reference to it.
      nativeAd.setAdListener(new NativeSmallAdListener(activity, nativeAd));
      nativeAd.loadAd();
    }
    AdManager.defaultQueue =
        AdManager.createAdQueue(AdConfig.defaultQueueInfo, AdConfig.defaultQueueTag);
    AdManager.inmobiQueue =
        AdManager.createAdQueue(AdConfig.inmobiQueueInfo, AdConfig.inmobiQueueTag);
    AdManager.markInitialized();
    AdManager.runPendingActions();
  }
}
