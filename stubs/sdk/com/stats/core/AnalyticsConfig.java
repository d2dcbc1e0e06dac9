package com.stats.core;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's start settings: the activity, app key and channel.
 */
public final class AnalyticsConfig {
  public final Activity activity;
  public final String appKey;
  public final String channel;

  public AnalyticsConfig(Activity activity, String appKey, String channel) {
    this.activity = activity;
    this.appKey = appKey;
    this.channel = channel;
  }
}
