/*
 * Drives ReferrerReceiver with install-referrer broadcasts sent through
 * ChannelManagerTest.referrer, then checks what it stores, logs, derives and uploads. One
 * ReportGateway is started for the whole class and catches the uploads; report scans its queue for
 * the matching act 104 request. The After hook clears the static tracker and offer-wall switches
 * so one test's flags don't leak into the next.
 */
package com.belmevia;

import static com.belmevia.ChannelManagerTest.referrer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.tracking.Tracker;

import gateway.ReportGateway;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
  /**
   * Only this action is acted on; a broadcast with another action leaves the stored channel empty,
   * as otherActionsAndReferrersWithoutPidChangeNothing checks.
   */
  static final String INSTALL = "com.android.vending.INSTALL_REFERRER";
  static ReportGateway gateway;
  final Context context = RuntimeEnvironment.getApplication();

  @BeforeClass
  public static void startGateway() throws Exception {
    // Started once per class, so every test shares one queue and report must skip requests left
    // over from earlier tests.
    gateway = ReportGateway.start();
  }

  @After
  public void reset() {
    // Both are static switches, so leaving either on would change later tests' Tracker logs and
    // offer-wall answers.
    Tracker.enabled = false;
    ReferrerReceiver.setOfferWallTest(false);
  }

  /** The next act 104 report whose referrer is the given one. */
  static JSONObject report(String referrer) throws Exception {
    // Waits up to 5 s for each request and returns null at the first wait that brings nothing;
    // requests with another act or referrer are consumed and dropped.
    for (String[] request = gateway.next(5000); request != null; request = gateway.next(5000)) {
      // The data parameter arrives as a one-element JSON array, so cutting the first and last
      // character leaves the object: [{"k":1}] gives {"k":1}.
      JSONObject report = new JSONObject(request[1].substring(1, request[1].length() - 1));
      // The referrer travels URL-encoded inside the JSON, so it is decoded before it is compared.
      String sent = URLDecoder.decode(report.getJSONObject("info").getString("referrer"), "UTF-8");
      if (request[0].equals("104") && sent.equals(referrer)) {
        return report;
      }
    }
    return null;
  }

  static String pidOf(Context context, String referrer) {
    // pidOfTrack takes no referrer argument and reads the stored one, so the referrer has to be
    // stored first.
    ReferrerReceiver.putReferrerChannel(context, referrer);
    return ReferrerReceiver.pidOfTrack(context);
  }

  @Test
  public void firstReferrerIsStoredReportedOnceAndSentToTheGateway() throws Exception {
    // Two installs in a row: only the first referrer may be kept and announced, so the second must
    // neither overwrite the channel nor log a second event.
    referrer(context, INSTALL, "pid=fb_123&c=first");
    referrer(context, INSTALL, "pid=tapjoy&c=second");

    assertEquals("pid=fb_123&c=first", ReferrerReceiver.getReferrerChannel(context));
    // Counts the exact analytics line, so a second broadcast that logged again would give 2.
    assertEquals(1, ShadowLog.getLogsForTag("AnalyticsAgent").stream()
        .filter(item -> item.msg.equals("onEvent DJDBroadcastReceive {referrer=pid=fb_123&c=first}"))
        .count());
    JSONObject report = report("pid=fb_123&c=first");
    assertNotNull(report);
    assertEquals(context.getPackageName(), report.getString("packname"));
    assertEquals(1, report.getJSONObject("info").getInt("versionCode"));
    assertEquals("en", report.getJSONObject("info").getString("language"));
  }

  @Test
  public void enabledTrackerGetsTheReferrerChannel() {
    // With Tracker.enabled set, the part of the pid before its underscore (sponsorpay from
    // sponsorpay_7) must reach the tracker's setChannel.
    ChannelManager.init(ChannelManagerTest.typed("country"));
    Tracker.enabled = true;
    referrer(context, INSTALL, "pid=sponsorpay_7");
    assertEquals("setChannel sponsorpay", ShadowLog.getLogsForTag("Tracker").get(0).msg);
  }

  @Test
  public void otherActionsAndReferrersWithoutPidChangeNothing() {
    referrer(context, "android.intent.action.PACKAGE_ADDED", "pid=fb_1");
    // An unset channel reads as an empty string, not null.
    assertEquals("", ReferrerReceiver.getReferrerChannel(context));
    assertTrue(ShadowLog.getLogsForTag("AnalyticsAgent").isEmpty());

    // An install referrer that has no pid key gives an empty pid.
    referrer(context, INSTALL, "utm_source=mail");
    assertEquals("", ReferrerReceiver.pidOfTrack(context));
  }

  @Test
  public void pidIsParsedFromPlainJoinedAndMarkedReferrers() {
    // The pid is the value after pid= cut at its first underscore, whether it follows & or ?, so
    // fb_123 gives fb; without pid, the expected result is the key mat_click_id or adsplayload,
    // or, for campaigntype, the whole first pair.
    assertEquals("fb", pidOf(context, "c=x&pid=fb_123"));
    assertEquals("tapjoy", pidOf(context, "utm=a?pid=tapjoy_9"));
    assertEquals("fb", pidOf(context, "utm=a?c=x&pid=fb_1"));
    assertEquals("mat_click_id", pidOf(context, "mat_click_id=42"));
    assertEquals("adsplayload", pidOf(context, "adsplayload=CAE123"));
    assertEquals("campaigntype=a", pidOf(context, "campaigntype=a&network=g"));
  }

  @Test
  public void offerWallSourcesAreRecognised() {
    pidOf(context, "pid=supersonicads_1");
    // supersonicads counts as an offer-wall source and fb does not; setOfferWallTest(true) then
    // forces true whatever referrer is stored.
    assertTrue(ReferrerReceiver.isOfferWallRef(context));
    pidOf(context, "pid=fb_1");
    assertFalse(ReferrerReceiver.isOfferWallRef(context));
    ReferrerReceiver.setOfferWallTest(true);
    assertTrue(ReferrerReceiver.isOfferWallRef(context));
  }

  @Test
  public void urlHelpersBuildTheGatewayRequest() throws Exception {
    // Gives the text between the start and end markers, the rest of the string when the end marker
    // is empty, and "" when the end marker never occurs.
    assertEquals("b", ReferrerReceiver.subStringFromRge("a=b;", "a=", ";"));
    assertEquals("b;c", ReferrerReceiver.subStringFromRge("a=b;c", "a=", ""));
    assertEquals("", ReferrerReceiver.subStringFromRge("a=b", "a=", ";"));
    // The JSON is wrapped in an array and test=1 is appended; the gateway cuts data at the last
    // &test=, so only the array is queued.
    assertEquals(gateway.url() + "?act=104&data=[{\"k\":1}]&test=1",
        ReferrerReceiver.getUrlFromParameter(104, new JSONObject().put("k", 1)));
  }
}
