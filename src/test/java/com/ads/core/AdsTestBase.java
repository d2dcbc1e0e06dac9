package com.ads.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.core.config.AdConfig;
import com.ads.core.config.BannerType;
import com.common.util.DebugLog;
import com.talmetec.report.StatsTracker;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Resets AdManager's static state and records what the game is told. */
abstract class AdsTestBase {
  final List<String> calls = new ArrayList<String>();

  @Before
  public void reset() {
    AdManager.initialized = false;
    AdManager.pendingFlags = new boolean[3];
    AdManager.adBanner = null;
    AdManager.fbBanner = null;
    AdManager.bannerShown = false;
    AdManager.bannerVisible = true;
    AdManager.bannerRetry = 0;
    AdManager.lastRequestMinute = 0;
    AdManager.lastPlacement = "";
    AdManager.fbGameViews.clear();
    AdConfig.bannerType = BannerType.ADMOB;
    AdConfig.defaultQueueInfo = null;
    AdConfig.inmobiQueueInfo = null;
    FbGameAdView.contentHandler = null;
    com.facebook.ads.ad.inventory = null;
    DebugLog.enabled = false;
    DebugLog.debug = false;
    StatsTracker.totalAdShowNum = 0;
    AdManager.setEventCallback(new AdEventCallback() {
      public void onAdShown() { calls.add("shown"); }
      public void onAdStatus(int status) { calls.add("status " + status); }
      public void onAdStatusMessage(int status, String s) { calls.add("message " + s); }
      public void onAdFailed(String s) { calls.add("failed " + s); }
      public void onFallbackRequested(String tag, String id, boolean close) {
        calls.add("fallback " + tag + " " + id + " " + close);
      }
      public void onAdReady() { calls.add("ready"); }
      public void onPlacementShown(String id) { calls.add("placement " + id); }
      public void onAdClosedEvent() { calls.add("closed"); }
      public void onAdDismissed() { calls.add("dismissed"); }
    });
  }

  static AppActivity start() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    idle();
    return activity;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
