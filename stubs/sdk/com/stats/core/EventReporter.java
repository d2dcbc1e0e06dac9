package com.stats.core;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's one-off event reporter: each event is one logcat line.
 */
public final class EventReporter {
  public static void onEvent(Context context, String eventId, Map values) {
    Log.i("AnalyticsAgent", "onEvent " + eventId + " " + values);
  }
}
