package com.chartboost.sdk.tracking;

import android.util.Log;

/**
 * Stand-in for the Chartboost SDK's exception tracker: each exception is one logcat error line
 * with the reporting class and message.
 */
public final class ExceptionTracker {
  public static void track(Class<?> source, String message, Exception exception) {
    Log.e("ExceptionTracker", source.getName() + ": " + message, exception);
  }
}
