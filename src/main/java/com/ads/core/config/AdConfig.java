/*
 * Plain mutable statics. The ones InitTask reads, such as the interstitial and native ids and the
 * queue strings, matter only when set before it runs.
 */
package com.ads.core.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the game may set before AdManager.initAds. Queue strings use the format that
 * AdManager.buildAdQueue documents; null leaves that queue unset.
 */
public final class AdConfig {
  public static int refreshSeconds = 0;
  public static boolean autoStart = true;
  public static BannerType bannerType = BannerType.ADMOB;
  public static String admobBannerId = "";
  public static String facebookBannerId = "";
  public static String admobInterstitialId = "";
  public static String facebookNativeId = "";
  public static int transitionLevel = 0;
  /** Placement id to queue tag; unmapped placements use defaultQueueTag. */
  public static Map<String, String> queueTags = new HashMap<String, String>();
  /**
   * InitTask builds the default and inmobi queues under these two tags.
   */
  public static String defaultQueueTag = "default";
  public static String inmobiQueueTag = "inmobi";
  public static String defaultQueueInfo = null;
  public static String inmobiQueueInfo = null;
}
