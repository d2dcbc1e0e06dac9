/*
 * Unlike the AdMob placement, show reports started at once, and the close comes back when
 * NativeAdShowActivity calls onClosed as it finishes. Of the listener overloads, the one taking h
 * marks failure, the one taking a_2 marks success and the no-argument one does nothing.
 */
package com.ads.core;

import android.content.Context;
import android.content.Intent;

/**
 * A queue placement served by an Audience Network native ad, shown full screen by
 * NativeAdShowActivity.
 */
final class FacebookNativeAd extends AdBase implements AdDisplay {
  /**
   * Package-visible so NativeAdShowActivity can read the ad's text and cover.
   */
  final com.facebook.ads.ad nativeAd;

  FacebookNativeAd(Context context, String placementId, AdEventCallback callback,
      AdStateListener adListener, AdEventListener listener) {
    super(context, placementId, callback, adListener, listener);
    nativeAd = new com.facebook.ads.ad(context, placementId);
    nativeAd.setAdListener(new com.facebook.ads.i() {
      @Override
      public void a() {
      }

      @Override
      public void a(com.facebook.ads.h error) {
        loaded = false;
        status = AdManager.STATUS_IDLE;
        errorMessage = error.i;
        errorPending = true;
        onError(errorMessage, false, false);
      }

      @Override
      public void a(com.facebook.ads.a_2 ad) {
        loaded = true;
        status = AdManager.STATUS_LOADED;
        notifyLoaded();
      }
    });
  }

  @Override
  public void load() {
    status = AdManager.STATUS_LOADING;
    nativeAd.loadAd();
  }

  @Override
  public boolean isReady() {
    return loaded;
  }

  @Override
  public void show() {
    // This is a static handoff, so a second show before the first activity's onCreate leaves both
    // activities on the second placement.
    NativeAdShowActivity.placement = this;
    context.startActivity(new Intent(context, NativeAdShowActivity.class));
    notifyStarted();
  }

  /** Called by NativeAdShowActivity when it finishes. */
  void onClosed() {
    loaded = false;
    finishAd();
  }
}
