/*
 * Abstract receiver for ad lifecycle events. AdManager and AdBase call it for shows, failures,
 * status messages and dismissals, and to ask for a fallback to another source by tag.
 */
package com.ads.core;

public abstract class AdEventCallback {

  public abstract void onAdShown();

  public abstract void onAdStatus(int status);

  public abstract void onAdStatusMessage(int status, String message);

  public abstract void onAdFailed(String message);

  public abstract void onFallbackRequested(String queueTag, String placementId, boolean closeView);

  public abstract void onAdReady();

  public abstract void onPlacementShown(String id);

  public abstract void onAdClosedEvent();

  public abstract void onAdDismissed();

}
