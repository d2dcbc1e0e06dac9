/*
 * Exercises the Chartboost view classes under Robolectric: WebViewController's JavaScript bridge,
 * LoadingLayout, StripedProgressView's animation, Reachability and DialogPresenter. Bridge
 * messages go in as JS prompts through the WebView's chrome client. Because the handlers post
 * their work to the main looper, each send idles the looper before the test reads controller
 * fields, logcat lines or started activities. Tracking pings land in a ReportGateway that the
 * bridge test starts for itself.
 */
package com.chartboost.sdk.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import com.chartboost.sdk.model.AdData;
import com.chartboost.sdk.model.AdType;
import com.chartboost.sdk.model.AdUnit;
import com.chartboost.sdk.model.TrackingData;
import gateway.ReportGateway;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ChartboostViewTest {
  /**
   * JUnit builds a new test instance for each test, so each test gets a fresh activity and started
   * intents don't carry over.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void send(WebView web, String message) {
    // The confirm callback does nothing; what matters is that every message, known or malformed,
    // leaves the prompt confirmed, which send asserts.
    JsPromptResult result = new JsPromptResult(r -> { });
    shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", result);
    assertTrue(result.getResult());
    idle();
  }

  private static void send(WebView web, String type, String args) {
    // Builds {"eventType":...,"eventArgs":...} by concatenation; args is spliced in raw, so it
    // must already be valid JSON.
    send(web, "{\"eventType\":\"" + type + "\",\"eventArgs\":" + args + "}");
  }

  private static List<String> logs(String tag) {
    List<String> lines = new ArrayList<>();
    // Prefixes each message with its numeric log priority, so in the expected lists 3 is DEBUG, 4
    // INFO and 6 ERROR.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
      lines.add(item.type + item.msg);
    return lines;
  }

  @Test
  public void bridgeMessagesDriveTheController() throws Exception {
    // The click URLs are built from this gateway's url, so each ping comes back as act click with
    // data 1 or 2.
    ReportGateway gateway = ReportGateway.start();
    String base = gateway.url() + "?act=click&data=";
    TrackingData tracking = new TrackingData();
    tracking.load(new JSONObject().put("click", new JSONArray(asList(base + 1, base + 2))));
    AdUnit unit = new AdUnit("ad1", "<p>ad</p>", tracking);
    WebViewController c = new WebViewController(activity, unit);
    WebView web = c.getContentView();

    send(web, "videoPlaying", "{\"name\":\"intro\"}");
    assertEquals(PlayerState.PLAYING, c.playerState);
    // A pause with an empty name keeps the name from the earlier videoPlaying, intro.
    send(web, "videoPaused", "{\"name\":\"\"}");
    assertEquals(PlayerState.PAUSED, c.playerState);
    assertEquals("intro", c.videoName);
    // Durations arrive in seconds and are kept in milliseconds: 2.5 gives 2500 and 12 gives 12000.
    send(web, "currentVideoDuration", "{\"duration\":2.5}");
    send(web, "totalVideoDuration", "{\"duration\":12}");
    assertEquals(2500f, c.currentDurationMs, 0f);
    assertEquals(12000f, c.totalDurationMs, 0f);
    send(web, "videoReplay", "{\"name\":\"outro\"}");
    // videoEnded is sent twice, yet the expected log has a single videoCompleted line; the replay
    // line carries that event's own name, outro.
    send(web, "videoEnded", "{}");
    send(web, "videoEnded", "{}");
    assertTrue(unit.videoCompleted);
    assertEquals(asList("4replay outro ad1 null null system false", "4videoCompleted  ad1"),
        logs("CBAnalytics"));

    send(web, "debug", "{\"message\":\"d1\"}");
    send(web, "info", "{\"message\":\"i1\"}");
    send(web, "error", "{\"message\":\"e1\"}");
    // containsAll rather than equality, because other lines under the Chartboost tag may be
    // present.
    assertTrue(logs("Chartboost").containsAll(asList("3d1", "4i1", "6e1")));

    send(web, "open", "{\"url\":\"example.com\"}");
    // A URL without a scheme is expected to open as http.
    assertEquals("http://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
    send(web, "tracking", "{\"event\":\"click\"}");
    // Both click URLs must be pinged, and in order.
    assertArrayEquals(new String[] {"click", "1"}, gateway.next(5000));
    assertArrayEquals(new String[] {"click", "2"}, gateway.next(5000));

    send(web, "refresh", "{}");
    assertEquals(1, shadowOf(web).getReloadInvocations());
    send(web, "loadContent", "{}");
    // loadContent reloads the unit's own HTML into the web view.
    assertEquals("<p>ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    web.setVisibility(View.GONE);
    // The view is hidden first so that the check proves hideCustomView makes it visible again; it
    // also stops the player.
    send(web, "hideCustomView", "{}");
    assertEquals(View.VISIBLE, web.getVisibility());
    assertEquals(PlayerState.STOPPED, c.playerState);
  }

  @Test
  public void unknownEventsAndBadJsonAreLoggedAndConfirmed() {
    WebViewController c = new WebViewController(activity, new AdUnit("ad1", "", null));
    send(c.getContentView(), "dance", "{}");
    send(c.getContentView(), "{eventType");
    // the bridge test's pinger thread may still log its pings here, after that test ended
    List<String> lines = logs("Chartboost");
    lines.removeIf(line -> !line.contains("CBWebChromeClient"));
    assertEquals(asList("6CBWebChromeClient: unknown event type dance",
        "6CBWebChromeClient: bad bridge message {eventType"), lines);
  }

  @Test
  public void loadingLayoutHasTwoPagesOnlyForStandardAds() {
    AdData data = new AdData();
    data.type = AdType.STANDARD;
    LoadingLayout standard = new LoadingLayout(activity, data);
    // A standard ad gets two pages, the first shown and the second gone; isContentVisible turns
    // true once content is set and false again after hideContent.
    assertEquals(2, standard.getChildCount());
    assertEquals(View.VISIBLE, standard.firstPage.getVisibility());
    assertEquals(View.GONE, standard.secondPage.getVisibility());
    assertFalse(standard.isContentVisible());
    standard.content = new LoadingContentView(activity);
    assertTrue(standard.isContentVisible());
    standard.hideContent();
    assertFalse(standard.isContentVisible());

    data.type = AdType.REWARDED;
    LoadingLayout other = new LoadingLayout(activity, data);
    // Any other ad type builds no pages, so firstPage stays null.
    assertEquals(0, other.getChildCount());
    assertNull(other.firstPage);
  }

  private static List<Float> stripes(View view) {
    List<Float> xs = new ArrayList<>();
    // The canvas records the dx of every translate call; the expected lists read these as stripe x
    // offsets.
    view.draw(new Canvas() {
      @Override
      public void translate(float dx, float dy) {
        xs.add(dx);
      }
    });
    // Advancing 16 ms lets the view's next animation frame run before the following draw.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    return xs;
  }

  @Test
  public void stripesMoveOneDpAFrameAndWrapAtTheirPeriod() {
    StripedProgressView view = new StripedProgressView(activity);
    view.layout(0, 0, 109, 29);
    // At default density the offsets lie 40 apart and move by 1 per frame; two frames here, 38 in
    // the loop, and the 41st draw is back at the first set, so the period is 40 frames.
    assertEquals(asList(-15.5f, 24.5f, 64.5f, 104.5f), stripes(view));
    assertEquals(asList(-14.5f, 25.5f, 65.5f, 105.5f), stripes(view));
    for (int frame = 2; frame < 40; frame++)
      stripes(view);
    assertEquals(asList(-15.5f, 24.5f, 64.5f, 104.5f), stripes(view));
  }

  private static Bitmap frame(View view) {
    // ARGB_8888 keeps the alpha channel that the coverage check reads.
    Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    return bitmap;
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "xhdpi")
  public void stripesCoverTheLeftEndAtEveryOffsetAndRepeatEachPeriod() {
    StripedProgressView view = new StripedProgressView(activity);
    view.layout(0, 0, 200, 60);
    // h is 42 px, so the stripes, 42 px wide in each row, repeat every 84 px: 42 frames of 2 px
    Bitmap first = frame(view);
    Bitmap bitmap = first;
    for (int frame = 0; frame < 42; frame++) {
      boolean covered = false;
      // Scans x from 13 to 57 on row 19 for any pixel that is not fully transparent, so some
      // stripe must cover that span in each of the 42 frames.
      for (int x = 13; x < 58; x++)
        covered |= Color.alpha(bitmap.getPixel(x, 19)) > 0;
      assertTrue("frame " + frame, covered);
      bitmap = frame(view);
    }
    // frame ran 43 times in all, so bitmap is the 43rd draw and must match the first pixel for
    // pixel.
    assertTrue(first.sameAs(bitmap));
  }

  private void network(int type, Reachability reachability) {
    // A negative type clears the active network; otherwise a connected NetworkInfo of that type is
    // installed. The broadcast is then handed straight to reachability.info, since nothing here
    // sends a real one.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0
        ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
            NetworkInfo.State.CONNECTED));
    reachability.info.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Test
  public void reachabilityFollowsConnectivityAndTellsObserversOnlyWhenConnected() {
    // getNetworkType must give back this type while a network is active, and null once none is.
    shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkType(13);
    Reachability reachability = new Reachability();
    List<Object> told = new ArrayList<>();
    reachability.addObserver((o, arg) -> told.add(arg));
    network(ConnectivityManager.TYPE_WIFI, reachability);
    assertEquals(ConnectionType.CONNECTION_WIFI, reachability.connectionType);
    assertEquals(Integer.valueOf(13), Reachability.getNetworkType(activity));
    network(ConnectivityManager.TYPE_MOBILE, reachability);
    assertEquals(ConnectionType.CONNECTION_MOBILE, reachability.connectionType);
    network(-1, reachability);
    assertFalse(reachability.connected);
    assertEquals(ConnectionType.CONNECTION_ERROR, reachability.connectionType);
    assertNull(Reachability.getNetworkType(activity));
    // The observers are told twice, for wifi and mobile, and not on disconnect; the argument they
    // get is the Reachability itself.
    assertEquals(asList(reachability, reachability), told);
  }

  @Test
  public void cancellingThePresentedDialogTellsTheCallback() {
    boolean[] cancelled = {false};
    Dialog dialog = new Dialog(activity);
    // present must show the dialog; the cancel callback runs only once the looper has idled.
    new DialogPresenter(() -> cancelled[0] = true).present(dialog);
    assertTrue(dialog.isShowing());
    dialog.cancel();
    idle();
    assertTrue(cancelled[0]);
  }
}
