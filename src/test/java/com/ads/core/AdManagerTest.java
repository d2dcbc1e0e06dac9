/*
 * Robolectric tests of AdManager's static lifecycle. They cover init building every network and
 * queue, actions asked before init being replayed at init, and banner visibility, clicks, release
 * and retries. They also cover logging, interstitial fallbacks, per-minute throttling, rate
 * sampling, and the events reported when a queued native ad closes. Results are read from
 * AdManager's static fields and from the GameAdCallback log lines.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ads.core.config.AdConfig;
import com.ads.core.config.BannerType;
import com.talmetec.report.StatsTracker;

import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AdsTestBase {

  @Test
  public void initAdsSetsUpEveryNetworkAndBuildsQueues() {
    // A queue whose first row is Facebook; inmobiQueueInfo stays null from reset, so only the
    // default queue is built.
    AdConfig.defaultQueueInfo = "q&fb1&am1&0#0#0#30#0&fb2&am2";
    AppActivity activity = start();
    assertTrue(AdManager.initialized);
    assertEquals(activity, AdManager.activity);
    assertTrue(com.chartboost.sdk.c_2.b("Leaderboard"));
    assertNotNull(AdManager.adInterstitial);
    assertNotNull(AdManager.interstitialDialog);
    assertNotNull(AdManager.defaultQueue);
    assertNull(AdManager.inmobiQueue);
    // the queue's first row, a Facebook native ad, finds no fill
    assertEquals(Arrays.asList("onAdFailed No fill"), calls());
  }

  @Test
  public void actionsAskedBeforeInitReplayAtInit() {
    // The controller is built but not set up, so AdManager is still uninitialized and the two
    // calls below are only recorded.
    ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
    AdManager.activity = controller.get();
    AdManager.showOnUiThread();
    AdManager.showPendingPlacement("first", true);
    // A second pending placement replaces the first; only "latest" is replayed.
    AdManager.showPendingPlacement("latest", true);
    assertNull(AdManager.adBanner);
    // setup runs onCreate, whose initAds replays the recorded banner and placement.
    controller.setup();
    idle();
    assertTrue(AdManager.bannerShown);
    assertEquals("latest", AdManager.pendingPlacement);
    // the replayed placement loaded the shared interstitial, which showed and closed
    assertEquals(Arrays.asList("onAdClosedEvent"), calls());
  }

  @Test
  public void admobBannerShowsHidesAndCountsClicks() {
    start();
    // Visibility set before the banner exists is applied when it is created: attached but
    // INVISIBLE.
    AdManager.setBannerVisible(false);
    AdManager.showOnUiThread();
    idle();
    assertNotNull(AdManager.adBanner.getParent());
    assertEquals(View.INVISIBLE, AdManager.adBanner.getVisibility());
    AdManager.setBannerVisible(true);
    assertEquals(View.VISIBLE, AdManager.adBanner.getVisibility());
    int clicks = StatsTracker.getBannerClickNum();
    AdManager.adBanner.performClick();
    assertEquals(clicks + 1, StatsTracker.getBannerClickNum());
  }

  @Test
  public void facebookBannerShowsCountsClicksAndIsReleased() {
    // The banner type must be set before setup, since initAds picks the banner network.
    AdConfig.bannerType = BannerType.FACEBOOK;
    ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
    controller.setup();
    AdManager.showOnUiThread();
    idle();
    com.facebook.ads.l banner = AdManager.fbBanner;
    assertNotNull(banner.getParent());
    AdManager.setBannerVisible(false);
    assertEquals(View.INVISIBLE, banner.getVisibility());
    int clicks = StatsTracker.getBannerClickNum();
    banner.performClick();
    assertEquals(clicks + 1, StatsTracker.getBannerClickNum());
    // onDestroy's destroyAds clears the field and empties the released banner.
    controller.pause().stop().destroy();
    assertNull(AdManager.fbBanner);
    assertNull(banner.a);
    assertEquals(0, banner.getChildCount());
  }

  @Test
  public void bannerReloadsOnFailureUpToMaxRetries() {
    start();
    AdManager.showOnUiThread();
    AdmobBannerListener listener = new AdmobBannerListener();
    // One below the cap: this failure raises the count to maxRetries and schedules a reload, which
    // succeeds on idle and resets the count to 0.
    AdManager.bannerRetry = AdManager.maxRetries - 1;
    listener.onAdFailedToLoad(3);
    assertEquals(AdManager.maxRetries, AdManager.bannerRetry);
    // the banner listener's reload succeeds and clears the count
    idle();
    assertEquals(0, AdManager.bannerRetry);
    // At the cap no reload happens, so after idle the count is still maxRetries.
    AdManager.bannerRetry = AdManager.maxRetries;
    listener.onAdFailedToLoad(3);
    idle();
    assertEquals(AdManager.maxRetries, AdManager.bannerRetry);
  }

  @Test
  public void enableLoggingWritesTraceToLogcat() {
    start();
    AdManager.showAllAds();
    // reset turned DebugLog off, so nothing is traced until enableLogging.
    assertTrue(ShadowLog.getLogsForTag("DebugLog").isEmpty());
    AdManager.enableLogging();
    AdManager.showAllAds();
    AdManager.pauseAds();
    AdManager.resumeAds();
    assertFalse(ShadowLog.getLogsForTag("DebugLog").isEmpty());
  }

  @Test
  public void leaderboardShowsCachedElseFallsBackAndRecaches() {
    start();
    AdManager.loadChartboostAd();
    // Showing consumes the cached interstitial, so it is no longer ready.
    AdManager.showChartboostAd();
    assertFalse(AdManager.isChartboostReady());
    assertTrue(AdManager.showLeaderboard("a", false));
    assertEquals("a", AdManager.lastPlacement);
    // a shown interstitial leaves the cache until the dismissed delegate caches it again; the
    // game's fallback shows an AdMob interstitial
    assertFalse(AdManager.showLeaderboard("b", true));
    idle();
    assertTrue(AdManager.showLeaderboard("c", false));
    idle();
    // In order: a shown; b falling back with tag chartboost and closeView true, followed by the
    // close events that idle produces; then c shown from the recache and closed.
    assertEquals(Arrays.asList("onPlacementShown a", "onFallbackRequested chartboost b true",
        "onAdClosedEvent", "onAdClosedEvent", "onPlacementShown c", "onAdClosedEvent"), calls());
  }

  @Test
  public void appLovinShowsWhenReady() {
    start();
    // Ready right after start; showing consumes it, so b fails until idle lets it load again for
    // c.
    assertTrue(AdManager.showAppLovinInterstitial("a"));
    assertEquals("a", AdManager.lastPlacement);
    assertFalse(AdManager.showAppLovinInterstitial("b"));
    idle();
    assertTrue(AdManager.showAppLovinInterstitial("c"));
  }

  @Test
  public void pendingPlacementShowsInterstitialAndCountsIt() {
    start();
    AdManager.showPendingPlacement("p", true);
    // The show is posted, so nothing is reported until the looper runs it.
    assertEquals(0, calls().size());
    idle();
    assertEquals(Arrays.asList("onAdClosedEvent"), calls());
    assertEquals(1, StatsTracker.totalAdShowNum);
  }

  @Test
  public void requestsAreThrottledPerRateLimitUnlessTheClockWentBack() {
    start();
    long now = minute();
    AdManager.lastRequestMinute = now - 4;
    // Rate 5 with the last request 4 minutes ago is throttled: no event, minute unchanged. Exactly
    // 5 minutes passes and stamps now. A stamp 10 minutes in the future counts as the clock going
    // back, so it shows and restamps now. That makes two closes.
    AdManager.requestInterstitial("p", 5);
    idle();
    assertEquals(now - 4, AdManager.lastRequestMinute);
    assertEquals(0, calls().size());
    AdManager.lastRequestMinute = now - 5;
    AdManager.requestInterstitial("p", 5);
    idle();
    assertEquals(now, AdManager.lastRequestMinute);
    AdManager.lastRequestMinute = now + 10;
    AdManager.requestInterstitial("p", 5);
    idle();
    assertEquals(now, AdManager.lastRequestMinute);
    assertEquals(Arrays.asList("onAdClosedEvent", "onAdClosedEvent"), calls());
  }

  /** The current minute, waiting out the last second of a minute so it holds for the test. */
  private static long minute() {
    // The remainder above 59000 means the last second of the minute, where the minute could roll
    // over mid-test.
    while (System.currentTimeMillis() % 60000L > 59000L) {
      Thread.yield();
    }
    return System.currentTimeMillis() / 60000L;
  }

  @Test
  public void showByRateFollowsPercentageAndRejectsBadInput() {
    // The fourth field is the percentage that returns 0: 0 always gives 1 and 100 never does. With
    // 30, 2000 tries expect about 1400 ones, checked within 1250 to 1550. Null, fewer than four
    // fields or a non-number give 0.
    assertEquals(1, AdManager.shouldShowByRate("a&b&c&0"));
    assertEquals(0, AdManager.shouldShowByRate("a&b&c&100"));
    int shown = 0;
    for (int i = 0; i < 2000; i++) {
      shown += AdManager.shouldShowByRate("a&b&c&30");
    }
    assertTrue("" + shown, shown > 1250 && shown < 1550);
    assertEquals(0, AdManager.shouldShowByRate(null));
    assertEquals(0, AdManager.shouldShowByRate("a&b&c"));
    assertEquals(0, AdManager.shouldShowByRate("a&b&c&x"));
  }

  @Test
  public void closeReportsPendingErrorAndStatusOnlyWithinClickCap() {
    // The init-time Facebook no-fill is the pending error that every close reports.
    AdConfig.defaultQueueInfo = "q&fb1&am1&0#0#0#30#0&fb2&am2";
    start();
    for (int round = 0; round < 2; round++) {
      // the Facebook placement failed with no fill, then loads
      com.facebook.ads.ad.inventory = new String[] {"T", "B", "file:/i", "file:/c"};
      AdManager.defaultQueue.load();
      idle();
      // Clearing the log makes calls() show only this round.
      ShadowLog.clear();
      AdManager.defaultQueue.show("p");
      NativeAdShowActivity.placement.onClosed();
      // Round 0 also reports onAdStatus 2; the loop below uses up the click-interstitial cap, so
      // round 1 omits it.
      assertEquals(round == 0
          ? Arrays.asList("onAdDismissed", "onAdStatusMessage 2 No fill", "onAdStatus 2",
              "onAdShown")
          : Arrays.asList("onAdDismissed", "onAdStatusMessage 2 No fill", "onAdShown"), calls());
      // Null inventory makes the next load fail with no fill again, keeping the pending error for
      // round 1.
      com.facebook.ads.ad.inventory = null;
      idle();
      while (AdManager.isClickInterstitialEnabled()) {
        AdManager.markClickInterstitialShown();
      }
    }
  }
}
