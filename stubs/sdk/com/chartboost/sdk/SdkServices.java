/*
 * Both services are single static instances; the analytics only writes logcat lines.
 */
package com.chartboost.sdk;

import android.util.Log;

import com.chartboost.sdk.view.UrlPinger;

/**
 * Stand-in for the Chartboost SDK's service registry: the shared URL pinger and the analytics,
 * which writes each event as one logcat line (tag "CBAnalytics").
 */
public final class SdkServices {
  private static final UrlPinger urlPinger = new UrlPinger();

  private static final Analytics analytics = new Analytics();

  public static UrlPinger getUrlPinger() {
    return urlPinger;
  }

  public static Analytics getAnalytics() {
    return analytics;
  }

  /** Records ad and video events to logcat. */
  public static final class Analytics {
    public void trackEvent(String event, String label, String adId, String location,
        String detail, String source, boolean critical) {
      Log.i("CBAnalytics", event + " " + label + " " + adId + " " + location + " " + detail
          + " " + source + " " + critical);
    }

    public void trackVideoCompleted(String location, String adId) {
      Log.i("CBAnalytics", "videoCompleted " + location + " " + adId);
    }
  }
}
