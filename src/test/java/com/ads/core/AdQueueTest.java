/*
 * Robolectric tests of the ad queues and the views they show. They cover the AdMob queue, the
 * tiered queue's timeout, a Facebook native ad shown full screen, fallbacks when a queue is
 * missing, game ads that reload, native ad assets saved to files, and the promo banner's caps and
 * timer. Each test starts AppActivity through AdsTestBase and compares the GameAdCallback lines it
 * expects.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ads.core.config.AdConfig;
import com.app.res.Anims;
import com.app.res.R;
import com.talmetec.report.StatsTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.StatisticsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdQueueTest extends AdsTestBase {
  /**
   * The same queue text the other tests use: row 0 is Facebook and row 1 AdMob, with the 30 that
   * the tiered test waits out.
   */
  static final String QUEUE = "q&fb1&am1&0#0#0#30#0&fb2&am2";
  /**
   * Native ad inventory in the order title, body, icon URI, cover URI.
   */
  static final String[] AD = {"T", "B", "file:/i", "file:/c"};

  @Test
  public void admobQueueShowsLoadedInterstitialAndLoadsAgain() throws Exception {
    AppActivity activity = start();
    AdManager.loadAdmobQueue("a$b&c#10&20");
    idle();
    // The queue text names two units here, and each reports ready.
    assertEquals(Arrays.asList("onAdReady", "onAdReady"), calls());
    AdConfig.transitionLevel = 2600;
    assertTrue(StatisticsUtils.showIntersitalAtPos("p"));
    assertEquals(Anims.in2500, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    idle();
    // After the show, both units load again, adding two more onAdReady.
    assertEquals(Arrays.asList("onAdReady", "onAdReady", "onPlacementShown p", "onAdDismissed",
        "onAdShown", "onAdReady", "onAdReady"), calls());
  }

  @Test
  public void tieredQueueLoadsRowsInOrderAndMovesOnAtTimeout() {
    AdConfig.defaultQueueInfo = QUEUE;
    start();
    // row 0 is Facebook (no fill); row 1, AdMob, loads once row 0's 30 seconds pass
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
    assertFalse(AdManager.defaultQueue.isReady());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(Arrays.asList("onAdFailed No fill", "onAdReady"), calls());
  }

  @Test
  public void facebookAdShowsNativeAdFullScreenAndReportsClose() {
    AdConfig.defaultQueueInfo = QUEUE;
    com.facebook.ads.ad.inventory = AD;
    AppActivity activity = start();
    assertTrue(AdManager.showFacebookAd("p", true, false));
    assertEquals("p", AdManager.lastPlacement);
    assertEquals(1, StatsTracker.totalAdShowNum);
    // Robolectric records the started activity rather than launching it, so the test builds
    // NativeAdShowActivity from that intent.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    NativeAdShowActivity show =
        Robolectric.buildActivity(NativeAdShowActivity.class, intent).setup().get();
    assertEquals("T", ((TextView) show.findViewById(R.id.nativeAdTitle)).getText().toString());
    assertEquals("B", ((TextView) show.findViewById(R.id.nativeAdBody)).getText().toString());
    View action = show.findViewById(R.id.nativeAdCallToAction);
    assertTrue(shadowOf(action).getOnTouchListener() instanceof AdTouchListener);
    // Finishing the shown activity is what reports dismissed and then shown.
    show.finish();
    assertEquals(Arrays.asList("onAdReady", "onPlacementShown p", "onAdDismissed", "onAdShown"),
        calls());
  }

  @Test
  public void missingQueueFallsBackWithTheCallersCloseView() {
    start();
    // With no queue built, each request falls back. The tag names the queue, and closeView comes
    // from showFacebookAd's third argument: q passes false and r passes true.
    AdManager.showInmobiAd("p", true);
    assertFalse(AdManager.showFacebookAd("q", true, false));
    assertFalse(AdManager.showFacebookAd("r", false, true));
    assertEquals(Arrays.asList("onFallbackRequested inmobi p true",
        "onFallbackRequested default q false", "onFallbackRequested default r true"), calls());
  }

  @Test
  public void gameAdThatIsNotReadyLoadsAgainAndFallsBack() {
    start();
    AdManager.loadFbGameAds("p1&a");
    // With no inventory the game ad's load finds no fill, so the first show falls back and loads
    // again.
    idle();
    assertFalse(AdManager.showFacebookAd("p1", false, true));
    assertEquals(Arrays.asList("onFallbackRequested default p1 true"), calls());
    com.facebook.ads.ad.inventory = AD;
    // Idle completes the new load now that inventory exists, so the second show succeeds.
    idle();
    assertTrue(AdManager.showFacebookAd("p1", false, true));
  }

  @Test
  public void nativeAdFromInitIsSavedToFiles() throws Exception {
    File dir = Files.createTempDirectory("ad").toFile();
    String[] urls = new String[2];
    for (int i = 0; i < 2; i++) {
      File image = new File(dir, i + ".png");
      try (FileOutputStream out = new FileOutputStream(image)) {
        // Real 4x4 PNGs on disk give the icon and cover file URIs something decodable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      urls[i] = Uri.fromFile(image).toString();
    }
    com.facebook.ads.ad.inventory = new String[] {"T", "B", urls[0], urls[1]};
    AppActivity activity = start();
    File saved = new File(activity.getFilesDir(), "facebookAd");
    List<String> names = Arrays.asList("adFbIcon.jpg", "adFbCoverImage.jpg", "adFbTile.txt",
        "adFbBody.txt");
    // the saves run on their own threads, each creating its file before writing into it
    for (int wait = 0; wait < 100
        && !names.stream().allMatch(n -> new File(saved, n).length() > 0); wait++) {
      Thread.sleep(50);
    }
    for (String name : names) {
      assertTrue(name, new File(saved, name).length() > 0);
    }
    // The body text is saved as its raw bytes, with no formatting added.
    assertEquals("B", new String(Files.readAllBytes(new File(saved, "adFbBody.txt").toPath())));
  }

  /** Writes the cached promo image for key and loads the promo banner with info. */
  private static PromoBanner promo(AppActivity activity, String info) throws Exception {
    File dir = new File(activity.getFilesDir(), "facebookAd");
    dir.mkdirs();
    // A one-byte file is enough for the cached-image check under the key k.
    Files.write(new File(dir, "k.jpg").toPath(), new byte[] {1});
    AdManager.loadPromoBanner(info);
    return AdManager.promoBanner;
  }

  @Test
  public void promoBannerShowsCachedImageThenHides() throws Exception {
    AppActivity activity = start();
    PromoBanner banner = promo(activity, "k#100#2#10#3");
    assertEquals(View.VISIBLE, banner.getVisibility());
    assertEquals(Arrays.asList("onPlacementShown k"), calls());
    // With this info the banner is gone after three seconds of looper time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(View.GONE, banner.getVisibility());
  }

  @Test
  public void promoBannerStaysHiddenWithoutImageOrPastItsCaps() throws Exception {
    AppActivity activity = start();
    // No cached file for "other", so it stays hidden.
    AdManager.loadPromoBanner("other#100#5#5#3");
    assertEquals(View.GONE, AdManager.promoBanner.getVisibility());
    // Shows under key k accumulate across calls. A second field of 0 hides it. The first 100#1
    // call shows, and the second is blocked by the third field's 1 once one show is recorded. Then
    // 5#1 is blocked by the fourth field's 1, while 5#2 shows since one show is below 2.
    assertEquals(View.GONE, promo(activity, "k#0#5#5#3").getVisibility());
    assertEquals(View.VISIBLE, promo(activity, "k#100#1#5#3").getVisibility());
    assertEquals(View.GONE, promo(activity, "k#100#1#5#3").getVisibility());
    assertEquals(View.GONE, promo(activity, "k#100#5#1#3").getVisibility());
    assertEquals(View.VISIBLE, promo(activity, "k#100#5#2#3").getVisibility());
    assertEquals(Arrays.asList("onPlacementShown k", "onPlacementShown k"), calls());
  }
}
