package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK's native ad. Ads are served from one static inventory
 * (title, body, icon URL, cover URL) that a test or the start fills; with none, a load reports a
 * "no fill" error. Results reach the listener on the main thread.
 */
public final class ad implements a_2 {
  /** The ad to serve: {title, body, icon URL, cover URL}; null for none. */
  public static String[] inventory = null;

  /** An image of the ad; a is its URL. */
  public static final class Image {
    public final String a;

    Image(String url) {
      a = url;
    }
  }

  private i listener;
  private String[] creative;

  public ad(Context context, String placementId) {
  }

  public void setAdListener(i listener) {
    this.listener = listener;
  }

  public void loadAd() {
    // Loads never touch the network here and ignore the placement ID; the real Audience Network
    // SDK requests an ad from its servers.
    new Handler(Looper.getMainLooper()).post(() -> {
      creative = inventory;
      if (listener == null) {
        return;
      }
      if (creative == null) {
        listener.a(new h("No fill"));
      } else {
        listener.a(this);
      }
    });
  }

  /** Icon. */
  public Image c() {
    return new Image(creative[2]);
  }

  /** Cover image. */
  public Image d() {
    return new Image(creative[3]);
  }

  /** Title. */
  public String e() {
    return creative[0];
  }

  /** Body. */
  public String f() {
    return creative[1];
  }
}
