package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's interstitial: a load reports loaded to the listener, and a show of
 * a loaded ad uses it up and reports it opened then closed, both on the main thread.
 */
public final class j {
  private a_2 listener;
  private String adUnitId;
  private boolean loaded;

  public j(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(a_2 listener) {
    this.listener = listener;
  }

  /** Loads an ad. */
  public void a(d_2 request) {
    // Every load succeeds here; a real AdMob interstitial may report onAdFailedToLoad instead.
    new Handler(Looper.getMainLooper()).post(() -> {
      loaded = true;
      if (listener != null) {
        listener.onAdLoaded();
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onAdOpened();
        listener.onAdClosed();
      }
    });
  }
}
