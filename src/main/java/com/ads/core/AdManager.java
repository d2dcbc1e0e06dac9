/*
 * Static hub that ties several ad SDKs to one shared Activity. The banner views, interstitials,
 * queues and the event callback are kept in static fields, so every method works on the same
 * global state. Many SDK calls are skipped until markInitialized sets initialized, and requests
 * made earlier can be recorded in pendingFlags and replayed by runPendingActions. Loader methods
 * parse config strings separated by '#', '&' and '$' into queues, promo banners and game-ad views.
 * Show methods check readiness, and some fall back to another source; they report through
 * eventCallback with onPlacementShown or onFallbackRequested. View work and some shows are posted
 * with runOnUiThread.
 */
package com.ads.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ads.core.config.AdConfig;
import com.ads.core.config.BannerType;
import com.app.res.Anims;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.chartboost.sdk.c_2;
import com.common.util.DebugLog;
import com.common.util.FrequencyCap;
import com.google.android.gms.ads.d_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AdManager {

  /**
   * Shared Activity used to create views and post UI tasks. Nothing in this class assigns it, so
   * it must be set before those methods run.
   */
  public static Activity activity;
  public static BannerAdHolder bannerAdHolder = null;
  /**
   * Maps a placement id to the FbGameAdView that loadFbGameAds built for it. showFacebookAd looks
   * here first.
   */
  public static final Map fbGameViews = new HashMap();
  public static boolean testMode = false;
  public static boolean adsEnabled = true;
  public static boolean paused = false;
  // banner
  static com.google.android.gms.ads.g adBanner = null;
  /**
   * Used by requestInterstitial when interstitialMap has no entry for the placement.
   */
  static com.google.android.gms.ads.j adInterstitial = null;
  // fb
  static com.facebook.ads.l fbBanner = null;
  /**
   * Used by showFacebookAd when adQueueMap has no queue for the placement.
   */
  static TieredAdQueue defaultQueue = null;
  static TieredAdQueue inmobiQueue = null;
  // promo
  static PromoBanner promoBanner = null;
  private static AdQueue admobBannerQueue = null;
  /**
   * Requested banner visibility. showBannerAd applies it when it creates the view, and
   * setBannerVisible posts a task to apply it once bannerShown is true.
   */
  public static boolean bannerVisible = true;
  public static boolean bannerShown = false;
  /**
   * Status codes. AdBase copies STATUS_LOADING into the status field of each new instance.
   */
  public static int STATUS_IDLE = 0;
  public static int STATUS_LOADING = 1;
  public static int STATUS_LOADED = 2;
  static boolean initialized = false;
  /**
   * Placement id of the last show, set by showAdmobInterstitial, showLeaderboard and
   * showAppLovinInterstitial.
   */
  static String lastPlacement = "";
  private static boolean autoLoad = true;
  private static String pendingMessage = "";
  private static int retryCount = 0;
  private static String lastError = "";
  public static AdStateListener adListener = null;
  public static AdEventCallback eventCallback = null;
  private static LinearLayout fbContainer = null;
  public static boolean rewardedReady = false;
  /**
   * By default the banner sits at the bottom of the screen.
   */
  protected static int bannerGravity = Gravity.BOTTOM;
  /**
   * Top and bottom margins in pixels, applied to the inner banner container in showBannerAd.
   */
  protected static int bannerTopMargin = 0;
  protected static int bannerBottomMargin = 0;
  /**
   * Maps a placement id to an interstitial object. requestInterstitial loads the mapped object and
   * falls back to adInterstitial.
   */
  public static Map interstitialMap = new HashMap();
  /**
   * Maps a placement id to a TieredAdQueue for showFacebookAd. A missing key falls back to
   * defaultQueue.
   */
  public static Map adQueueMap = new HashMap();
  private static LinearLayout admobContainer = null;
  private static LinearLayout inmobiContainer = null;
  private static NativeSmallAdListener nativeAd = null;
  public static boolean showAds = true;
  public static Random random = new Random();
  public static int selectedIndex = -1;
  public static int bannerRetry = 0;
  public static int maxRetries = 5;
  public static boolean adLoading = false;
  public static String pendingPlacement = "0";
  /**
   * Whole minutes since the epoch at the last request sent by requestInterstitial. The starting
   * value of 0 lets the first call through.
   */
  static long lastRequestMinute = 0;
  private static AlertDialog exitDialog = null;
  private static AdQueue admobQueue = null;
  static Handler uiHandler = null;
  static Runnable pendingRunnable = null;
  static ImageButton closeButton = null;
  private static Handler timerHandler = null;
  private static int activeIndex = -1;
  public static int maxTier = 3;
  public static int rateLimit = 5;
  public static String appKey = "";
  public static String placementId = "";
  /**
   * Index 0 asks for a banner and index 1 for a pending placement; runPendingActions replays
   * whichever is set. showPendingPlacement sets index 1 before initialization.
   */
  static boolean[] pendingFlags = new boolean[3];
  /**
   * Only index 0 is read here, by showPendingBanner.
   */
  public static boolean[] pendingActions = new boolean[5];
  public static AppLovinIncentivizedInterstitial rewardedAd = null;
  public static AppLovinInterstitialAdDialog interstitialDialog = null;
  public static boolean rewardedLoaded = false;
  public static boolean interstitialLoaded = false;

  private static LinearLayout interstitialContainer = null;

  static TieredAdQueue createAdQueue(String info, String adTag) {
    return buildAdQueue(info, adTag);
  }

  // Requests an interstitial at most once within the given number of minutes.
  static void requestInterstitial(String placementId, int intervalMinutes) {
    try {
      DebugLog.log();
      // For example, with lastRequestMinute 100 and intervalMinutes 5, minute 103 is skipped (3 <
      // 5), while minute 105 sends a request and stores 105.
      long minute = new Date().getTime() / 60000L;
      // The second test lets a request through when the clock has moved back before
      // lastRequestMinute, rather than blocking until the clock catches up.
      if (minute - lastRequestMinute < intervalMinutes && minute >= lastRequestMinute) {
        DebugLog.log();
      } else {
        // The minute is stored before the load call, so a load that throws still counts toward the
        // interval.
        lastRequestMinute = minute;
        d_2 request = new com.google.android.gms.ads.e().a();
        com.google.android.gms.ads.j interstitial =
            (com.google.android.gms.ads.j) interstitialMap.get(placementId);
        if (interstitial == null) {
          DebugLog.log();
          adInterstitial.a(request);
        } else {
          interstitial.a(request);
          DebugLog.log();
        }
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Unlocks the SDK calls that check initialized, and always returns true.
   */
  static boolean markInitialized() {
    initialized = true;
    return true;
  }

  /**
   * Replays requests recorded before initialization. The placement branch always passes closeView
   * false, because showPendingPlacement stores only the placement id.
   */
  static void runPendingActions() {
    if (pendingFlags[0]) {
      showBannerAd();
    }
    if (pendingFlags[1]) {
      showPendingPlacement(pendingPlacement, false);
    }
  }

  static void showPendingBanner() {
    if (pendingActions[0]) {
      showBannerAd();
    }
  }

  public static void showOnUiThread() {
    activity.runOnUiThread(new ShowAdTask());
  }
  public static boolean gameStarted = false;

  public static void enableLogging() {
    DebugLog.enabled = true;
  }

  /**
   * Sets a refresh period of 3600 seconds and turns off AdConfig.autoStart before it posts
   * InitTask to the UI thread.
   */
  public static void initAds(Activity activity1) {
    AdConfig.refreshSeconds = 3600;
    AdConfig.autoStart = false;
    activity1.runOnUiThread(new InitTask(activity1));
  }

  static com.google.android.gms.ads.a_2 admobListener = new AdmobInterstitialListener();

  /**
   * Does nothing before initialization or while Chartboost is disabled. An exception from the SDK
   * call ends the method silently.
   */
  public static void showChartboostAd() {
    if (!initialized) {
      return;
    }
    if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
      try {
        com.chartboost.sdk.c_2.b(activity);
      } catch (Exception ex) {
        return;
      }
    }
  }

  /**
   * Both calls return early before initialization.
   */
  public static void showAllAds() {
    DebugLog.log();
    showChartboostAd();
    resumeAds();
  }

  /**
   * pauseAds and resumeAds mirror each other: each skips before initialization and touches only an
   * existing adBanner and Chartboost when it is enabled.
   */
  public static void pauseAds() {
    if (!initialized) {
      return;
    }
    if (adBanner != null) {
      adBanner.b();
    }
    if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
      com.chartboost.sdk.c_2.e(activity);
    }
  }

  public static void resumeAds() {
    if (!initialized) {
      return;
    }
    if (adBanner != null) {
      adBanner.a();
    }
    if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
      com.chartboost.sdk.c_2.d(activity);
    }
  }

  public static void loadChartboostAd() {
    if (initialized) {
      if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
        com.chartboost.sdk.c_2.f(activity);
      }
    }
  }

  public static void destroyAds() {
    if (initialized) {
      if (adBanner != null) {
        adBanner.c();
      }
      if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
        com.chartboost.sdk.c_2.g(activity);
      }
      if (fbBanner != null) {
        // release the facebook banner
        com.facebook.ads.l banner = fbBanner;
        // Calls d() on the inner object a only when it is present, then clears the views and field
        // b. Setting fbBanner to null lets showFacebookBanner build a new banner later.
        if (banner.a != null) {
          banner.a.d();
          banner.a = null;
        }
        banner.removeAllViews();
        banner.b = null;
        fbBanner = null;
      }
    }
  }

  public static void onActivityStart() {
  }

  /**
   * Returns false unless the manager is initialized and Chartboost is enabled.
   */
  public static boolean isChartboostReady() {
    if (initialized) {
      if (AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
        return com.chartboost.sdk.c_2.e();
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public static void setEventCallback(AdEventCallback callback) {
    eventCallback = callback;
  }

  /**
   * Needs the network enabled, a fbContainer already made by the caller, and no existing fbBanner.
   * If any of these is missing it returns without building a view.
   */
  private static void showFacebookBanner(boolean autoLoad) {
    if (!AdNetworkConfig.isEnabled(AdNetwork.fackbookId)) {
      return;
    }
    if (fbContainer == null) {
      return;
    }
    if (fbBanner != null) {
      return;
    }
    // Create the banner ad.
    fbBanner = new com.facebook.ads.l(activity, AdConfig.facebookBannerId, com.facebook.ads.k.a);
    if (autoLoad) {
      // Load errors are swallowed, so the listener is still attached and the view is still added
      // to fbContainer.
      try {
        // load the banner
        com.facebook.ads.l banner = fbBanner;
        // Flag c chooses between the first-time call on a and the pair f() then b() on an existing
        // a.
        if (!banner.c) {
          banner.a.b();
          banner.c = true;
        } else if (banner.a != null) {
          com.facebook.ads.internal.b_2 controller = banner.a;
          controller.f();
          controller.b();
        }
      } catch (Exception ex) {
      }
    }
    // Add the ad view to your activity layout
    fbBanner.setAdListener(new FbBannerListener());
    fbContainer.addView(fbBanner);
  }

  /**
   * For the ADMOB and FACEBOOK types, it builds a full-screen outer layout aligned by
   * bannerGravity. Inside is a centred, full-width inner container (the fbContainer field serves
   * both types), which is added over the activity content. It then sets bannerShown and applies
   * bannerVisible.
   */
  static void showBannerAd() {
    if (AdConfig.bannerType == BannerType.ADMOB) {
      LinearLayout bannerContainer = new LinearLayout(activity);
      bannerContainer.setGravity(bannerGravity);
      fbContainer = new LinearLayout(activity);
      boolean autoLoad = AdManager.autoLoad;
      if (fbContainer != null && adBanner == null) {
        // Create the banner ad.
        adBanner = new com.google.android.gms.ads.g(activity);
        adBanner.setAdUnitId(AdConfig.admobBannerId);

        adBanner.setAdSize(com.google.android.gms.ads.f.a);
        // The request is sent only when autoLoad is set. Failures are swallowed, so the listener
        // and the view are still attached.
        if (autoLoad) {
          try {
            d_2 request = new com.google.android.gms.ads.e().a();
            adBanner.a(request);
          } catch (Exception ex) {
          }
        }
        // Add the ad view to your activity layout
        adBanner.setAdListener(new AdmobBannerListener());
        fbContainer.addView(adBanner);
      }
      fbContainer.setGravity(android.view.Gravity.CENTER);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, bannerTopMargin, 0, bannerBottomMargin);
      fbContainer.setLayoutParams(params);
      bannerContainer.addView(fbContainer);
      activity.addContentView(bannerContainer, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      bannerShown = true;
      if (bannerVisible) {
        adBanner.setVisibility(android.view.View.VISIBLE);
      } else {
        adBanner.setVisibility(android.view.View.INVISIBLE);
      }
    } else if (AdConfig.bannerType == BannerType.FACEBOOK) {
      if (AdNetworkConfig.isEnabled(AdNetwork.fackbookId)) {
        LinearLayout bannerContainer = new LinearLayout(activity);
        bannerContainer.setGravity(bannerGravity);
        fbContainer = new LinearLayout(activity);
        // showFacebookBanner adds its view to the fbContainer created on the line above.
        showFacebookBanner(autoLoad);
        fbContainer.setGravity(android.view.Gravity.CENTER);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, bannerTopMargin, 0, bannerBottomMargin);
        fbContainer.setLayoutParams(params);
        bannerContainer.addView(fbContainer);
        activity.addContentView(bannerContainer, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        bannerShown = true;
        if (bannerVisible) {
          fbBanner.setVisibility(android.view.View.VISIBLE);
        } else {
          fbBanner.setVisibility(android.view.View.INVISIBLE);
        }
      }
    } else if (AdConfig.bannerType == BannerType.INMOBI) {
      AdNetworkConfig.isEnabled(AdNetwork.inmobi);
    }
  }

  /**
   * The format is entries joined by '#', each written 'placementId&placeId'; for example,
   * 'p1&x#p2&y' makes two views keyed p1 and p2. Null, empty or the literal "null" does nothing,
   * and an entry without '&' throws out of the method.
   */
  public static void loadFbGameAds(String layout) {
    if (layout == null || layout.equals("") || layout.equals("null")) {
      return;
    }
    String[] arrVal = layout.split("#");
    DebugLog.log();

    DebugLog.log();
    for (int i = 0; i < arrVal.length; i++) {
      String[] arrStr = arrVal[i].split("&");
      String placementId = arrStr[0];
      String placeId = arrStr[1];

      FbGameAdView adView = new FbGameAdView(activity, eventCallback, placeId, placementId);
      // A repeated placementId replaces the map entry, while the earlier view stays in its own
      // layout.
      fbGameViews.put(placementId, adView);

      LinearLayout layout1 = new LinearLayout(activity);
      layout1.setGravity(android.view.Gravity.CENTER);
      // Each view gets its own full-screen centred layer added over the activity content.
      layout1.addView(adView);
      activity.addContentView(layout1, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
  }

  /**
   * Before the banner is shown, only the flag is stored and showBannerAd applies it later. For the
   * FACEBOOK type the flag is left unchanged when that network is disabled.
   */
  public static void setBannerVisible(boolean visible) {
    if (AdConfig.bannerType == BannerType.ADMOB) {
      bannerVisible = visible;
      if (!bannerShown) {
      } else {
        activity.runOnUiThread(new AdmobBannerVisibilityTask());
      }
    } else if (AdConfig.bannerType == BannerType.FACEBOOK) {
      if (!AdNetworkConfig.isEnabled(AdNetwork.fackbookId)) {
        return;
      }
      bannerVisible = visible;
      if (!bannerShown) {
      } else {
        activity.runOnUiThread(new FbBannerVisibilityTask());
      }
    } else if (AdConfig.bannerType == BannerType.INMOBI) {
      if (!AdNetworkConfig.isEnabled(AdNetwork.inmobi)) {
        return;
      }
    }
  }

  /**
   * Shows nothing itself. It passes the request to eventCallback under the tag "mobileCore" and
   * does nothing when no callback is set.
   */
  public static void showMobileCoreAd(String placementId, boolean closeView) {
    if (eventCallback != null) {
      eventCallback.onFallbackRequested("mobileCore", placementId, closeView);
    }
  }

  /**
   * Goes through showAdQueueAd with updateStats false and discards the readiness result.
   */
  public static void showInmobiAd(String placementId, boolean closeView) {
    showAdQueueAd(AdConfig.inmobiQueueTag, inmobiQueue, placementId, closeView, "inmobi", false);
  }

  private static com.google.android.gms.ads.g adBannerRef = null;

  /**
   * Unit ids and timeouts are split by '#'. Each part is split by '&', and each unit-id entry is
   * split again by '$'; for example, 'u1$u2&u3#5&10' gives queues [[u1,u2],[u3]] with timeouts
   * [5,10]. Null or empty input leaves admobQueue unchanged.
   */
  public static void loadAdmobQueue(String info) {
    if (info == null || info.equals("")) {
      return;
    }
    int j;
    String[] admobInfos = info.split("#");
    String unitIds = admobInfos[0];
    String timeouts = admobInfos[1];
    String[] tmpQueues = unitIds.split("&");
    String[] tmpTimeouts = timeouts.split("&");
    String[][] queues = new String[tmpQueues.length][];
    int[] queueTimeouts = new int[tmpTimeouts.length];
    // The loop runs over the timeouts, so each timeout pairs with the unit-id entry at the same
    // position.
    for (j = 0; j < queueTimeouts.length; j++) {
      queueTimeouts[j] = Integer.valueOf(tmpTimeouts[j]);
      String[] queue = tmpQueues[j].split("\\$");
      queues[j] = queue;
    }
    admobQueue = new AdmobQueue(activity, queues, eventCallback, adListener, 0L, queueTimeouts,
        "admobQueue");
  }

  /**
   * Returns true only when admobQueue is ready and shows. When the queue is not ready it starts a
   * load and returns false, so a later call can succeed; with no queue it returns false at once.
   */
  public static boolean showAdmobInterstitial(String placementId) {
    if (admobQueue != null) {
      if (admobQueue.isReady()) {
        admobQueue.show(placementId);
        // Picks the first threshold that transitionLevel meets, checking from the highest down.
        // For example, a level equal to 0x0BB8 picks Anims.in3000, and any level below 0x04E2 gets
        // Anims.in1000. The exit animation is always Anims.out.
        if (AdNetworkConfig.useCustomTransition()) {
          int animIn = 0;
          if (AdConfig.transitionLevel >= 0x0CB2) {
            animIn = Anims.in3250;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x0BB8) {
            animIn = Anims.in3000;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x0ABE) {
            animIn = Anims.in2750;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x09C4) {
            animIn = Anims.in2500;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x08CA) {
            animIn = Anims.in2250;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x07D0) {
            animIn = Anims.in2000;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x06D6) {
            animIn = Anims.in1750;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x05DC) {
            animIn = Anims.in1500;
            DebugLog.log();
          } else if (AdConfig.transitionLevel >= 0x04E2) {
            animIn = Anims.in1250;
            DebugLog.log();
          } else {
            animIn = Anims.in1000;
            DebugLog.log();
          }
          activity.overridePendingTransition(animIn, Anims.out);
        } else {
          DebugLog.log();
          // Without a custom transition, the platform fade-in and fade-out animations are used.
          activity.overridePendingTransition(android.R.anim.fade_in,
              android.R.anim.fade_out);
        }
        lastPlacement = placementId;
        if (eventCallback != null) {
          eventCallback.onPlacementShown(placementId);
        }
        return true;
      } else {
        admobQueue.load();
      }
    }
    return false;
  }

  // 0-不展示
  public static int shouldShowByRate(String adInfo) {
    // Reads the fourth '&' field as k and returns 1 when a random whole number from 0 to 99 is at
    // least k, else 0. For example, 'a&b&c&30' returns 1 for 70 of the 100 possible values. A k of
    // 0 or less always returns 1, and a missing or non-numeric field returns 0.
    try {
      adInfo = adInfo.split("&")[3];
      int k = Integer.valueOf(adInfo);
      double rnd = Math.random() * 100d;
      int randomNum = (int) rnd;
      DebugLog.log();
      if (randomNum >= k) {
        return 1;
      }
    } catch (Exception ex) {
      return 0;
    }
    return 0;
  }

  /**
   * Splits info on '&' and takes fields 1, 2, 4 and 5, each split on '#', as the four queues; for
   * example, 'x&a#b&c&y&d&e' gives [a,b], [c], [d], [e]. Any parsing or index error prints a stack
   * trace and returns null.
   */
  private static TieredAdQueue buildAdQueue(String info, String adTag) {
    try {
      int[] indexes = new int[]{1, 2, 4, 5};
      // The flags 0, 1, 0, 1 pair with the four queues in order.
      int[] interstitialTags = new int[]{0, 1, 0, 1};
      String[][] queues = new String[4][];
      // Only rows 0 and 1 are replaced with four-entry orders. Rows 2 and 3 keep the two zeros
      // from the allocation.
      int[][] tiers = new int[4][2];
      tiers[0] = new int[]{0, 1, 2, 3};
      tiers[1] = new int[]{1, 0, 3, 2};
      TieredAdQueue queue = null;
      // The timeout is the fourth field of info split on '#', which is a different split from the
      // queue fields below.
      int timeout = Integer.valueOf(info.split("#")[3]);
      String[] tmpQueues = info.split("&");
      for (int i = 0; i < 4; i++) {
        String[] tmp = tmpQueues[indexes[i]].split("#");
        queues[i] = tmp;
      }
      queue = new TieredAdQueue(activity, queues, eventCallback, adListener,
          timeout, interstitialTags, adTag, tiers);
      return queue;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * The result is the queue's readiness at call time, not whether QueueShowTask later shows
   * anything. The task is posted even when the queue is null or not ready, and isReady errors
   * count as not ready.
   */
  private static boolean showAdQueueAd(String queueTag, TieredAdQueue queue,
      String placementId, boolean closeView, String network, boolean updateStats) {
    boolean adShown = false;
    try {
      adShown = queue.isReady();
    } catch (Exception ex) {
      adShown = false;
    }
    activity.runOnUiThread(new QueueShowTask(queueTag, queue, placementId, updateStats, network,
        closeView));
    return adShown;
  }

  /**
   * Tries the FbGameAdView for the placement first. If it is ready, the method returns true,
   * calling getAdContent only when contentHandler is set. If it is not ready, it posts
   * FbGameAdRetryTask and falls through to the queue path.
   */
  public static boolean showFacebookAd(String placementId, boolean updateStats, boolean closeView) {
    boolean shown = false;
    boolean pending = false;
    try {
      FbGameAdView adView = (FbGameAdView) fbGameViews.get(placementId);
      if (adView != null) {
        boolean isReady = adView.isAdReady();
        if (isReady) {
          DebugLog.log();
          if (FbGameAdView.contentHandler != null) {
            adView.getAdContent();
          }
          pending = true;
        } else {
          activity.runOnUiThread(new FbGameAdRetryTask(adView));
          pending = false;
        }
      } else {
        pending = false;
      }
      if (pending) {
        shown = true;
      } else {
        DebugLog.log();
        // Before initialization the queue path is skipped and the method returns false.
        if (!initialized) {
          shown = false;
        } else {
          // Missing map entries fall back to defaultQueue and AdConfig.defaultQueueTag.
          TieredAdQueue queue = (TieredAdQueue) adQueueMap.get(placementId);
          if (queue == null) {
            queue = defaultQueue;
          }
          String queueTag = (String) AdConfig.queueTags.get(placementId);
          if (queueTag == null) {
            queueTag = AdConfig.defaultQueueTag;
          }
          shown = showAdQueueAd(queueTag, queue, placementId, closeView, "facebook", updateStats);
        }
      }
    } catch (Exception ex) {
      // Any exception thrown along the way gives false.
      shown = false;
    }
    return shown;
  }

  /**
   * The format is 'cacheKey#rand#limit#maxShow#timeout', with the last four parsed as ints. Null
   * or empty input does nothing, while fewer fields or a non-number throws out of the method.
   */
  public static void loadPromoBanner(String info) {
    if (info == null || info.equals("")) {
      return;
    }
    String[] arrs = info.split("#");
    String cacheKey = arrs[0];
    int rand = Integer.valueOf(arrs[1]);
    int limit = Integer.valueOf(arrs[2]);
    int maxShow = Integer.valueOf(arrs[3]);
    int timeout = Integer.valueOf(arrs[4]);
    promoBanner = new PromoBanner(activity, eventCallback, cacheKey, rand, limit,
        maxShow, timeout);
    LinearLayout layout = new LinearLayout(activity);
    layout.setGravity(android.view.Gravity.CENTER);
    layout.addView(promoBanner);
    activity.addContentView(layout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
  }

  /**
   * Before initialization it only records the placement and sets pendingFlags[1] for
   * runPendingActions. A second early call overwrites the first placement, and closeView is not
   * kept.
   */
  public static void showPendingPlacement(String placementId, boolean closeView) {
    if (!initialized) {
      pendingFlags[1] = true;
      pendingPlacement = placementId;
    } else {
      activity.runOnUiThread(new PendingPlacementTask(placementId, closeView));
    }
  }

  /**
   * Returns false with no callback before initialization. When Chartboost is disabled, or c_2.b
   * returns false for "Leaderboard", eventCallback gets a fallback request tagged "chartboost"; in
   * the second case c_2.c is called first.
   */
  public static boolean showLeaderboard(String placementId, boolean closeView) {
    boolean shown = false;
    if (initialized) {
      if (!AdNetworkConfig.isEnabled(AdNetwork.chartBoost)) {
        if (eventCallback != null) {
          eventCallback.onFallbackRequested("chartboost", placementId, closeView);
        }
      } else {
        retryCount = -1;
        if (com.chartboost.sdk.c_2.b("Leaderboard")) {
          com.chartboost.sdk.c_2.d("Leaderboard");
          lastPlacement = placementId;
          if (eventCallback != null) {
            eventCallback.onPlacementShown(placementId);
          }
          shown = true;
        } else {
          com.chartboost.sdk.c_2.c("Leaderboard");
          if (eventCallback != null) {
            eventCallback.onFallbackRequested("chartboost", placementId, closeView);
          }
        }
      }
    }
    return shown;
  }

  /**
   * A null interstitialDialog or any SDK exception is swallowed and gives false. lastPlacement is
   * set before show(), so it is updated even if show throws.
   */
  public static boolean showAppLovinInterstitial(String placementId) {
    boolean shown = false;
    if (initialized) {
      try {
        if (interstitialDialog.isAdReadyToDisplay()) {
          lastPlacement = placementId;
          interstitialDialog.show();
          shown = true;
        }
      } catch (Exception ex) {
      }
    }
    return shown;
  }

  static com.chartboost.sdk.y chartboostListener = new ChartboostListener();

  /**
   * Shares the "ClickInterstitial" key with markClickInterstitialShown. AdBase.finishAd checks
   * this before it sends onAdStatus.
   */
  public static boolean isClickInterstitialEnabled() {
    return FrequencyCap.allows("ClickInterstitial", 5);
  }

  public static void markClickInterstitialShown() {
    FrequencyCap.record("ClickInterstitial");
  }
}
