/*
 * Readiness is set by a main-looper post, so callers must idle first.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK's interstitial dialog: built from a context, it loads an ad (done
 * on the main thread), is ready to display once loaded, and a show uses the ad up and loads the
 * next.
 */
public final class AppLovinInterstitialAdDialog {
  private boolean loaded;

  public AppLovinInterstitialAdDialog(Context context) {
    load();
  }

  private void load() {
    new Handler(Looper.getMainLooper()).post(() -> loaded = true);
  }

  public boolean isAdReadyToDisplay() {
    return loaded;
  }

  public void show() {
    if (loaded) {
      loaded = false;
      load();
    }
  }
}
