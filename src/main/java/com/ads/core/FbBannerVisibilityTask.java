/*
 * Does for AdManager.fbBanner what AdmobBannerVisibilityTask does for the AdMob banner; nothing
 * happens until fbBanner exists.
 */
package com.ads.core;

import android.view.View;

/**
 * Shows or hides the Facebook banner as AdManager.bannerVisible says.
 */
final class FbBannerVisibilityTask implements Runnable {
  @Override
  public final void run() {
    if (AdManager.fbBanner != null) {
      AdManager.fbBanner.setVisibility(AdManager.bannerVisible ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
