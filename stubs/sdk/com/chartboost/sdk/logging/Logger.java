package com.chartboost.sdk.logging;

import android.util.Log;

/**
 * Stand-in for the Chartboost SDK's logger: each message is one logcat line under the tag
 * "Chartboost".
 */
public final class Logger {
  static final String TAG = "Chartboost";

  public static void debug(String message) {
    Log.d(TAG, message);
  }

  public static void info(String message) {
    Log.i(TAG, message);
  }

  public static void error(String message) {
    Log.e(TAG, message);
  }
}
