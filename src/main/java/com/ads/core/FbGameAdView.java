/*
 * Draws nothing itself; it carries a native ad for the game, which should call getAdContent only
 * after isAdReady is true. The constructor starts the first load. loadAd clears ready before each
 * load, so an old ad never reads as ready while a new one is on its way.
 */
package com.ads.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A game ad slot: loads an Audience Network native ad for its place id (adId) when created. Its
 * content goes to the game through contentHandler, which the game sets.
 */
public final class FbGameAdView extends View implements com.facebook.ads.i {
  /**
   * Shared by every slot and set by the game; getAdContent calls it directly, so it must be set
   * before then.
   */
  public static Handler contentHandler = null;
  /**
   * The ad is built from adId, while messages and callbacks carry placementId.
   */
  final String adId;
  final String placementId;
  private final AdEventCallback callback;
  private final com.facebook.ads.ad nativeAd;
  private boolean ready = false;

  FbGameAdView(Activity activity, AdEventCallback callback, String adId, String placementId) {
    super(activity);
    this.callback = callback;
    this.adId = adId;
    this.placementId = placementId;
    nativeAd = new com.facebook.ads.ad(activity, adId);
    nativeAd.setAdListener(this);
    loadAd();
  }

  void loadAd() {
    ready = false;
    nativeAd.loadAd();
  }

  boolean isAdReady() {
    return ready;
  }

  /**
   * Sends contentHandler one message (obj the placement id) whose data holds the ad's title,
   * body, icon and cover URLs, and reports the placement shown.
   */
  void getAdContent() {
    Bundle data = new Bundle();
    data.putString("title", nativeAd.e());
    data.putString("body", nativeAd.f());
    data.putString("icon", nativeAd.c().a);
    data.putString("cover", nativeAd.d().a);
    // The message's what is 0 and its obj is placementId, so one handler can tell slots apart.
    Message message = contentHandler.obtainMessage(0, placementId);
    message.setData(data);
    contentHandler.sendMessage(message);
    if (callback != null) {
      callback.onPlacementShown(placementId);
    }
  }

  @Override
  public final void a() {
  }

  @Override
  public final void a(com.facebook.ads.h error) {
    ready = false;
  }

  @Override
  public final void a(com.facebook.ads.a_2 ad) {
    ready = true;
  }
}
