/*
 * Cache and show callbacks reach the delegate only after the main looper idles; showing a location
 * that isn't cached does nothing and tells nobody.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK's entry point: caches interstitials per location and shows a
 * cached one, which is shown then dismissed; the delegate hears of each on the main thread. The
 * lifecycle hooks keep nothing, as nothing stays on screen.
 */
public final class c_2 {
  private static final Set<String> cached = new HashSet<String>();
  private static y delegate;

  public static void start(Activity activity, y delegate) {
    c_2.delegate = delegate;
  }

  /** onStart. */
  public static void b(Activity activity) {
  }

  /** onResume. */
  public static void d(Activity activity) {
  }

  /** onPause. */
  public static void e(Activity activity) {
  }

  /** onStop. */
  public static void f(Activity activity) {
  }

  /** onDestroy. */
  public static void g(Activity activity) {
  }

  /** Back press: false, as no ad stays on screen to close. */
  public static boolean e() {
    return false;
  }

  /** Whether an interstitial is cached for the location. */
  public static boolean b(String location) {
    return cached.contains(location);
  }

  /** Caches an interstitial for the location. */
  public static void c(String location) {
    new Handler(Looper.getMainLooper()).post(() -> {
      cached.add(location);
      if (delegate != null) {
        delegate.didCacheInterstitial(location);
      }
    });
  }

  /** Shows the location's cached interstitial, which is then no longer cached. */
  public static void d(String location) {
    if (!cached.remove(location)) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(() -> {
      if (delegate != null) {
        delegate.didShowInterstitial(location);
        delegate.didDismissInterstitial(location);
      }
    });
  }
}
