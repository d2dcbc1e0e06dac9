/*
 * Launches AppActivity under Robolectric and checks what start-up sets up: AdManager gets the
 * activity, ChannelManager falls back to Other, and first-launch values go into the Cocos2dx
 * preferences. The second test follows the fallback interstitial and a Facebook game ad through to
 * StatsTracker's show count and the game callback log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.ads.core.AdManager;
import com.belmevia.ChannelManager;
import com.talmetec.report.StatsTracker;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  @Test
  public void startInitializesAdsChoosesChannelAndStoresFirstLaunch() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    assertSame(activity, AdManager.activity);
    assertEquals("Other", ChannelManager.getChannel());
    SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    // Both keys read 0 when absent, so 1 proves the launch wrote them.
    assertEquals(1, prefs.getInt("isFirstLaunchApp", 0));
    assertEquals(1, prefs.getInt("StatisticsFirstVersionCode", 0));
  }

  @Test
  public void fallbackShowsAnInterstitialAndGameAdContentReachesTheGame() throws Exception {
    // an earlier test may still hold the request throttle and a cached show count
    StatsTracker.totalAdShowNum = -1;
    // lastRequestMinute is private and static, so it is cleared by reflection; setLong with a null
    // target only works on a static long field.
    Field lastRequest = AdManager.class.getDeclaredField("lastRequestMinute");
    lastRequest.setAccessible(true);
    lastRequest.setLong(null, 0L);
    // Four strings the fake inventory hands out, which the gameAdContent log line must repeat in
    // order; the inventory is cleared afterwards so later tests see none.
    com.facebook.ads.ad.inventory = new String[] {"Title", "Body", "file:/i", "file:/c"};
    Robolectric.buildActivity(AppActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();

    AdManager.showMobileCoreAd("m", true);
    // Two placements separated by #, each id joined to its placement by &; the later
    // showFacebookAd for g2 succeeds only if g2 was registered.
    AdManager.loadFbGameAds("g1&place-1#g2&place-2");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(AdManager.showFacebookAd("g2", false, false));
    shadowOf(Looper.getMainLooper()).idle();
    com.facebook.ads.ad.inventory = null;

    // Exactly one show must be counted.
    assertEquals(1, StatsTracker.totalAdShowNum);
    assertTrue(ShadowLog.getLogsForTag("GameAdCallback").stream().anyMatch(
        line -> line.msg.equals("gameAdContent g2 Title Body file:/i file:/c")));
  }
}
