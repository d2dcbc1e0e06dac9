package com.sdk.tracking;

import android.util.Log;

/**
 * Stand-in for the install-tracking SDK: off unless switched on; each call is one logcat line
 * (tag Tracker).
 */
public final class Tracker {
  public static boolean enabled = false;

  public static void setChannel(String channel) {
    Log.i("Tracker", "setChannel " + channel);
  }

  public static void reinit() {
    Log.i("Tracker", "reinit");
  }
}
