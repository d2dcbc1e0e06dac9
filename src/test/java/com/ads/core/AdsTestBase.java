/*
 * Shared base for the ad tests. Before each test it resets every static field of AdManager,
 * AdConfig, DebugLog, StatsTracker and the Facebook inventory that a test can change. It also
 * supplies helpers to launch the activity, drain the main looper, and read the GameAdCallback
 * lines.
 */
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
import org.robolectric.shadows.ShadowLog;

/** Resets AdManager's static state and reads what the game is told. */
abstract class AdsTestBase {
  /** The lines the game's ad callback wrote, each a hook's name and values. */
  static List<String> calls() {
    List<String> lines = new ArrayList<String>();
    // Only that tag's messages are kept, in the order they were logged.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameAdCallback")) {
      lines.add(item.msg);
    }
    return lines;
  }

  @Before
  public void reset() {
    // These statics outlive a single test, so each must be reset or one test's state would leak
    // into the next.
    AdManager.initialized = false;
    // One flag per action that can be recorded before init.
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
    // A null inventory makes every Facebook load find no fill unless a test sets one.
    com.facebook.ads.ad.inventory = null;
    DebugLog.enabled = false;
    DebugLog.debug = false;
    StatsTracker.totalAdShowNum = 0;
  }

  static AppActivity start() {
    // setup runs create, start and resume, so initAds has already run.
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    idle();
    return activity;
  }

  static void idle() {
    // idle runs only tasks due now without advancing the clock; timed steps need idleFor.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
