/*
 * Base for one ad instance: it holds the context, the placement id and three optional receivers,
 * and gives subclasses final helpers that report load, start and close through those receivers.
 * Subclasses supply load() and may override getAdId().
 */
package com.ads.core;

import android.content.Context;

public abstract class AdBase {

  public Boolean loaded = false;
  protected String errorMessage = "";
  protected Context context;
  protected String placementId;
  protected boolean errorPending = false;
  protected AdEventCallback callback = null;
  protected AdStateListener adListener = null;
  protected AdEventListener listener = null;
  /**
   * Copied from AdManager.STATUS_LOADING each time an instance is built.
   */
  protected int status = AdManager.STATUS_LOADING;

  public AdBase(Context context, String placementId, AdEventCallback callback,
      AdStateListener adListener, AdEventListener listener) {
    this.context = context;
    this.placementId = placementId;
    this.callback = callback;
    this.adListener = adListener;
    this.listener = listener;
  }

  /**
   * Steps run in this order: onAdDismissed, then any pending status message (plus onAdStatus when
   * the click-interstitial cap allows it), then onAdShown, and last listener.onAdClosed.
   * errorPending is cleared even when there is no callback.
   */
  protected final void finishAd() {
    if (callback != null) {
      AdEventCallback callback = this.callback;
      getAdId();
      callback.onAdDismissed();
    }
    if (errorPending) {
      if (callback != null) {
        callback.onAdStatusMessage(status, errorMessage);
        if (AdManager.isClickInterstitialEnabled()) {
          callback.onAdStatus(status);
        }
      }
      errorPending = false;
    }

    if (callback != null) {
      callback.onAdShown();
    }
    // notify listener
    if (listener != null) {
      listener.onAdClosed();
    }
  }

  /**
   * Reports the failure to the callback's onAdFailed; only message is forwarded, details and
   * isBanner are ignored here.
   */
  public void onError(String message, Boolean details, boolean isBanner) {
    if (callback != null) {
      callback.onAdFailed(message);
    }
  }

  public abstract void load();

  protected final void notifyLoaded() {
    // notify listener
    if (listener != null) {
      listener.onAdLoaded(this);
    }
  }

  protected String getAdId() {
    return "";
  }

  protected final void notifyStarted() {
    if (listener != null) {
      listener.onAdShown();
    }
  }
}
