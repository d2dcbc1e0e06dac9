/*
 * Repeated early calls just set the same flag again, so they collapse into one pending banner
 * request.
 */
package com.ads.core;

/**
 * Shows the banner once AdManager is initialized; before that, asks init to replay it.
 */
final class ShowAdTask implements Runnable {
  @Override
  public final void run() {
    if (AdManager.initialized) {
      AdManager.showBannerAd();
    } else {
      AdManager.pendingFlags[0] = true;
    }
  }
}
