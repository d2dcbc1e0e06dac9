/*
 * Runs the whole app once under Robolectric as a JUnit test, so it can be executed and read like a
 * script rather than checked by assertions. Each step idles the main looper so that posted work
 * finishes before its result is printed.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.ads.core.AdManager;
import com.ads.core.config.AdConfig;
import com.belmevia.ChannelManager;

import gateway.ReportGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: Robolectric plays the Android host and this class plays the game engine. It
 * launches AppActivity with the report gateway stand-in listening on 127.0.0.1, makes a few of the
 * engine's StatisticsUtils calls, asks for a fallback and a game ad, and prints the app's logcat
 * lines and what the gateway received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    // Redirects all logcat output to stdout, which is how the app's log lines become visible.
    ShadowLog.stream = System.out;
    // The gateway starts before the activity, so reports sent during launch have a listener.
    ReportGateway gateway = ReportGateway.start();
    AdManager.enableLogging();
    AdConfig.defaultQueueInfo = "queue&fb-native-1&admob-unit-2&0#0#0#30#0&fb-native-3&admob-unit-4";
    // Giving the InMobi queue the same text makes init build it too; with null info that queue
    // stays null.
    AdConfig.inmobiQueueInfo = AdConfig.defaultQueueInfo;
    ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
    // Runs the tasks the launch posted to the main looper.
    shadowOf(getMainLooper()).idle();
    // AdManager keeps the activity it was initialized with, so reference equality shows initAds
    // ran with this one.
    System.out.println("ads initialized: " + (AdManager.activity == app.get()));
    System.out.println("channel: " + ChannelManager.getChannel());
    System.out.println("first launch stored: isFirstLaunchApp=" + app.get()
        .getSharedPreferences("Cocos2dxPrefsFiles", 0).getInt("isFirstLaunchApp", 0));

    AdManager.loadAdmobQueue("admob-unit-1#10");
    shadowOf(getMainLooper()).idle();
    StatisticsUtils.onLevelInfo(1, 1, 1, 0, 0, 0, 0, 0, "");
    StatisticsUtils.setIsShowBanner(false);
    // Banner display is turned off before the second level report.
    StatisticsUtils.onLevelInfo(1, 1, 2, 18, 4200, 3, 1, 2, "board=7x7");
    System.out.println("interstitial shown at pos 1: " + StatisticsUtils.showIntersitalAtPos("1"));
    shadowOf(getMainLooper()).idle();

    // the game's callback answers a fallback with the shared AdMob interstitial
    SharedPreferences prefs = app.get().getSharedPreferences("Cocos2dxPrefsFiles", 0);
    // The show count is read before the fallback so the change it causes can be printed.
    int shows = prefs.getInt("TotalAdShowNum", 0);
    // Without a queue for this call the request falls back through GameAdCallback to
    // showPendingPlacement, whose interstitial adds one to TotalAdShowNum.
    AdManager.showMobileCoreAd("menu", true);
    shadowOf(getMainLooper()).idle();
    System.out.println("ad shows: " + shows + " before the fallback, "
        + prefs.getInt("TotalAdShowNum", 0) + " after");
    // a game ad's content reaches the game's handler (its gameAdContent logcat line)
    com.facebook.ads.ad.inventory =
        new String[] {"Gem Rush", "Match three gems", "file:/icon.png", "file:/cover.png"};
    // Two slot and placement pairs; the inventory set just before gives their loads content to
    // fill with.
    AdManager.loadFbGameAds("slot-1&place-1#slot-2&place-2");
    shadowOf(getMainLooper()).idle();
    System.out.println("game ad shown: " + AdManager.showFacebookAd("slot-1", false, false));
    shadowOf(getMainLooper()).idle();

    // Each next call is given 5000 as its limit; both come before teardown so what the gateway
    // received is printed after the app's own output.
    gateway.next(5000);
    gateway.next(5000);
    app.pause().stop().destroy();
  }
}
