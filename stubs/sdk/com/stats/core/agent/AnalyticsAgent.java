package com.stats.core.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.stats.core.AnalyticsConfig;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's agent, which can't be had: each call is written as one logcat
 * line (tag AnalyticsAgent) with its values, and nothing is sent.
 */
public final class AnalyticsAgent {
  private static final String TAG = "AnalyticsAgent";

  private static void log(String line) {
    Log.i(TAG, line);
  }

  public static void attach(Activity activity) {
    log("attach " + activity.getClass().getName());
  }

  public static void start(AnalyticsConfig config) {
    log("start appKey=" + config.appKey + " channel=" + config.channel);
  }

  public static void onResume(Context context) {
    log("onResume");
  }

  public static void onPause(Context context) {
    log("onPause");
  }

  public static void onEvent(Context context, String eventId) {
    log("onEvent " + eventId);
  }

  public static void onEventWithMap(Context context, String eventId, Map values) {
    log("onEvent " + eventId + " " + values);
  }

  public static void onPageStart(String page) {
    log("onPageStart " + page);
  }

  public static void onPageEnd(String page) {
    log("onPageEnd " + page);
  }

  public static void flush() {
    log("flush");
  }

  public static void setSendPolicy(int policy) {
    log("setSendPolicy " + policy);
  }
}
