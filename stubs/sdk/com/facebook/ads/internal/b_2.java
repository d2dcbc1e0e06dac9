package com.facebook.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.l;

/** Stand-in for the Audience Network SDK's banner controller: loads, resets and destroys. */
public final class b_2 {
  private final l banner;
  private boolean destroyed;

  public b_2(l banner) {
    this.banner = banner;
  }

  /** Loads an ad and reports it loaded to the banner's listener on the main thread. */
  public void b() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!destroyed && banner.b != null) {
        banner.b.a(banner);
      }
    });
  }

  /** Destroy: nothing more is reported. */
  public void d() {
    destroyed = true;
  }

  /** Reset before a new load. */
  public void f() {
    destroyed = false;
  }
}
