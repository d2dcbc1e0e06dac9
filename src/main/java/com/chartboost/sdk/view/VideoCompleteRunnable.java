/*
 * Reports video completion to analytics, with an empty first argument and the ad unit's id, and
 * marks the ad unit's video as completed. The controller's completionTracked flag guards both
 * steps.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.SdkServices;

final class VideoCompleteRunnable implements Runnable {
  final AdWebChromeClient host;
  
  VideoCompleteRunnable(AdWebChromeClient paramChromeClient) {
    this.host = paramChromeClient;
  }
  
  @Override
  public final void run() {
    WebViewController controller = this.host.controller;
    // Completion is reported only once.
    if (!controller.completionTracked) {
      SdkServices.getAnalytics().trackVideoCompleted("", controller.adUnit.getAdId());
      controller.adUnit.markVideoCompleted();
      // The flag is set last, so if either call before it throws, the flag stays false and a later
      // run tries again.
      controller.completionTracked = true;
    } 
  }
}
