/*
 * AdManager.rateLimit is read when run executes, not when the task is built, so a change made in
 * between applies.
 */
package com.ads.core;

/**
 * Requests an AdMob interstitial for the placement, at most once per AdManager.rateLimit minutes.
 */
final class PendingPlacementTask implements Runnable {
  final String placementId;
  final boolean closeView;

  PendingPlacementTask(String placementId, boolean closeView) {
    this.placementId = placementId;
    this.closeView = closeView;
  }

  @Override
  public final void run() {
    AdManager.requestInterstitial(placementId, AdManager.rateLimit);
  }
}
