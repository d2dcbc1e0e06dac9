package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK's banner view: a load reports loaded to the listener on the main
 * thread, and a click on the view reports the ad opened then closed.
 */
public final class g extends FrameLayout {
  private a_2 listener;
  private String adUnitId;
  private f adSize;

  public g(Context context) {
    super(context);
    setOnClickListener(v -> {
      if (listener != null) {
        listener.onAdOpened();
        listener.onAdClosed();
      }
    });
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(f adSize) {
    this.adSize = adSize;
  }

  public void setAdListener(a_2 listener) {
    this.listener = listener;
  }

  /** Loads an ad. */
  public void a(d_2 request) {
    // Every load succeeds in this stub; real AdMob can call onAdFailedToLoad instead, as when no
    // ad fills.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onAdLoaded();
      }
    });
  }

  /** Resume. */
  public void a() {
  }

  /** Pause. */
  public void b() {
  }

  /** Destroy: no more events reach the listener. */
  public void c() {
    listener = null;
  }
}
