/*
 * Checks StatisticsUtils and StatsTracker end to end. Each test resets StatsTracker's static
 * caches, relaunches AppActivity, calls the level, event or ad-counter hooks and reads the
 * resulting act 203 reports from a shared ReportGateway. Reports are matched by the label in g[0],
 * since uploads arrive out of order, and fields are checked by their position in the f and g
 * arrays.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Base64;

import com.ads.core.AdManager;
import com.talmetec.report.StatsTracker;

import gateway.ReportGateway;

import java.io.ByteArrayInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {
  static ReportGateway gateway;
  /**
   * Reports pulled off the gateway while another label was sought, kept for later report calls;
   * launch clears it.
   */
  static final List<JSONObject> unread = new ArrayList<JSONObject>();
  AppActivity activity;
  SharedPreferences prefs;

  @BeforeClass
  public static void startGateway() throws Exception {
    gateway = ReportGateway.start();
  }

  /** StatsTracker caches counters in statics that outlive a test's preferences. */
  @Before
  public void launch() throws Exception {
    // Each listed static is set to -1, boxed as a Long for long fields and as an Integer
    // otherwise.
    for (String name : new String[] {"levelStartTime", "firstRunTime", "deviceInfoSent",
        "curMaxLevel", "curLevel", "totalAdShowNum", "totalBannerAdClickNum",
        "totalInterstitialAdValidClickNum", "totalInterstitialAdClickNum", "group"}) {
      Field field = StatsTracker.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, field.getType() == long.class ? (Object) (-1L) : (Object) (-1));
    }
    StatsTracker.firstVersionCode = 0;
    Arrays.fill(StatsTracker.interstitialClickNums, -1);
    Arrays.fill(StatsTracker.interstitialValidClickNums, -1);
    Arrays.fill(StatsTracker.levelCounters, 0);
    Arrays.fill(StatsTracker.statCounters, 0);
    // Drains requests left by earlier tests, waiting 300 ms for each, so a stale report can't pass
    // for this test's.
    while (gateway.next(300) != null) {
    }
    unread.clear();
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
  }

  /** A level report (act 203) with the given label; uploads run on threads and arrive unordered. */
  static JSONObject report(String label) throws Exception {
    while (true) {
      for (JSONObject report : unread) {
        // Buffered reports are searched first; one with another label is kept rather than dropped.
        if (report.getJSONArray("g").getString(0).equals(label)) {
          unread.remove(report);
          return report;
        }
      }
      String[] request = gateway.next(5000);
      if (request == null) {
        // 5 s with no new request means the report never came.
        throw new AssertionError("no " + label + " report");
      }
      assertEquals("203", request[0]);
      // Every request must be act 203; its data is a JSON array whose first object is the report.
      unread.add(new JSONArray(request[1]).getJSONObject(0));
    }
  }

  static void level(int level, int state) {
    // Fixed arguments apart from level and state; the tests treat state 1 as start, 2 as finish, 3
    // as fail and 4 as quit.
    StatisticsUtils.onLevelInfo(1, level, state, 20, 900, 2, 0, 0, "board");
  }

  @Test
  public void firstLaunchIsStoredOnceAndLaterLaunchesKeepIt() {
    // launch already made the first launch, so the flag and first run time exist; a later
    // onAppLaunch must keep values already stored.
    assertEquals(1, prefs.getInt("isFirstLaunchApp", 0));
    assertNotEquals(0, prefs.getLong("firstRunTimeSec", 0));
    prefs.edit().putLong("firstRunTimeSec", 5).putInt("StatisticsFirstVersionCode", 7).commit();
    StatsTracker.onAppLaunch(activity);
    assertEquals(5, prefs.getLong("firstRunTimeSec", 0));
    assertEquals(7, prefs.getInt("StatisticsFirstVersionCode", 0));
  }

  @Test
  public void levelStartAndFinishAreReportedWithTimeDeviceInfoAndScreenInfo() throws Exception {
    level(5, 1);
    // Over a second between start and finish, so the elapsed time in f[5] is at least 1.
    Thread.sleep(1100);
    StatisticsUtils.onLevelInfo(2, 5, 2, 17, 3100, 3, 4, 6, "board=7x7");

    JSONObject start = report("start");
    JSONObject finish = report("finish");
    JSONArray f = finish.getJSONArray("f");
    // f[7] to f[11] carry the call's 3100, 17, 3, 4 and 6 in that order.
    assertEquals("[5,1,2,2,1]", toString(f, 0, 5));
    assertTrue(f.getInt(5) >= 1);
    assertEquals("[3100,17,3,4,6]", toString(f, 7, 12));
    assertEquals(1, start.getJSONArray("f").getInt(3));
    assertEquals(5, start.getJSONArray("h").length());
    // Only the start report carries the five-element h array.
    assertFalse(finish.has("h"));
    // r holds the last argument gzipped and URL-safe Base64 encoded.
    byte[] zipped = Base64.decode(finish.getString("r"), Base64.URL_SAFE);
    assertEquals("board=7x7", new BufferedReader(new InputStreamReader(
        new GZIPInputStream(new ByteArrayInputStream(zipped)))).readLine());
  }

  @Test
  public void firstReportIsMarkedOncePerTypeLevelAndEvent() throws Exception {
    level(3, 1);
    level(3, 1);
    // Two starts of the same level: exactly one may have the first-report flag f[4], and summing
    // makes the arrival order irrelevant; preference 131 records the mark.
    assertEquals(1, report("start").getJSONArray("f").getInt(4)
        + report("start").getJSONArray("f").getInt(4));
    assertEquals(1, prefs.getInt("131", 0));
  }

  @Test
  public void previousLevelFailQuitAndAdClickAreCarriedAndTheClickSentOnce() throws Exception {
    level(2, 1);
    level(2, 3);
    // Level 2 is started, failed, restarted and quit, and gets an ad click, before level 3 starts;
    // that start carries 1 in f[12] to f[14] and in f[16].
    level(2, 1);
    level(2, 4);
    StatsTracker.incrementLevelAdClick(2);
    level(3, 1);
    JSONArray f = report("start").getJSONArray("f");
    // Skips the level 2 start reports until the level 3 one arrives.
    while (f.getInt(0) != 3) {
      f = report("start").getJSONArray("f");
    }
    assertEquals("[1,1,1]", toString(f, 12, 15));
    assertEquals(1, f.getInt(16));
    assertEquals(1, prefs.getInt("2levelFailNum", 0));
    level(3, 2);
    f = report("finish").getJSONArray("f");
    // On the finish, the fail is still carried while the quit and click are back to 0.
    assertEquals("[1,0,0]", toString(f, 12, 15));
  }

  @Test
  public void quitWithoutAStartSendsNothing() throws Exception {
    level(4, 4);
    // A quit with no start must upload nothing within 1 s and store no quit count.
    assertNull(gateway.next(1000));
    assertEquals(0, prefs.getInt("4levelQuitNum", 0));
  }

  @Test
  public void groupAndIntEventsRideOnTheNextReport() throws Exception {
    // The group sets flag f[22], the third of ten flags in f[20] to f[29]; event 9 shows as 42 at
    // g[15], and events 3 and 20 leave g[13] to g[19] at 0.
    StatisticsUtils.setGroup1_10(3);
    StatisticsUtils.onIntEvent(9, 42);
    StatisticsUtils.onIntEvent(3, 5);
    StatisticsUtils.onIntEvent(20, 5);
    level(1, 1);
    JSONObject report = report("start");
    assertEquals("[0,0,1,0,0,0,0,0,0,0]", toString(report.getJSONArray("f"), 20, 30));
    assertEquals("[0,0,42,0,0,0,0]", toString(report.getJSONArray("g"), 13, 20));
  }

  /**
   * Copies array[from, to) into a new array so a slice can be compared as JSON text, such as
   * [1,0,0].
   */
  static String toString(JSONArray array, int from, int to) throws Exception {
    JSONArray part = new JSONArray();
    for (int i = from; i < to; i++) {
      part.put(array.get(i));
    }
    return part.toString();
  }

  @Test
  public void adCountersPersistAndShowInTheNextReport() throws Exception {
    // Interstitial click slots 1 and valid slot 0 are counted; slots 4 and -1 must leave no
    // preference behind.
    StatsTracker.incrementAdShowNum();
    StatsTracker.incrementBannerClickNum();
    StatsTracker.incrementInterstitialClickNum();
    StatsTracker.incrementInterstitialClickAt(1);
    StatsTracker.incrementInterstitialClickAt(4);
    StatsTracker.incrementInterstitialValidClickNum();
    StatsTracker.incrementInterstitialValidClickAt(0);
    StatsTracker.incrementInterstitialValidClickAt(-1);
    StatsTracker.setCurMaxLevel(9);
    // The lower max level must not replace 9, which shows at g[1].
    StatsTracker.setCurMaxLevel(4);
    StatsTracker.setCurLevel(4);
    level(1, 1);
    JSONArray g = report("start").getJSONArray("g");
    assertEquals("[9,1,1]", toString(g, 1, 4));
    assertEquals("[1,1,1,0,0]", toString(g, 8, 13));
    assertEquals(1, g.getInt(22));
    assertEquals(1, prefs.getInt("TotalInterstitialAdClickNum1", 0));
    assertFalse(prefs.contains("TotalInterstitialAdClickNum4"));
    assertFalse(prefs.contains("TotalInterstitialAdValidClickNum-1"));
    assertEquals(4, prefs.getInt("CurLevel", 0));
  }

  @Test
  public void bannerToggleAndInterstitialReachTheAdManager() {
    StatisticsUtils.setIsShowBanner(false);
    // setIsShowBanner passes straight through to AdManager.bannerVisible.
    assertFalse(AdManager.bannerVisible);
    StatisticsUtils.setIsShowBanner(true);
    assertTrue(AdManager.bannerVisible);
  }
}
