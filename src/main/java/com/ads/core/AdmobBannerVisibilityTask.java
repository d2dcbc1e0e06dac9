/*
 * Wrapped in a Runnable so the view change can be posted to the UI thread; INVISIBLE hides the
 * banner but keeps its layout space.
 */
package com.ads.core;

import android.view.View;

/**
 * Shows or hides the AdMob banner as AdManager.bannerVisible says.
 */
final class AdmobBannerVisibilityTask implements Runnable {
  @Override
  public final void run() {
    if (AdManager.adBanner != null) {
      AdManager.adBanner.setVisibility(AdManager.bannerVisible ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
