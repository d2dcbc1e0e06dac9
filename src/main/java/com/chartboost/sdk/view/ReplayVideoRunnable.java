/*
 * Records a "replay" analytics event for the controller's video name and the ad unit's ad id. A
 * non-empty "name" argument first replaces the stored videoName. If "name" is missing, the catch
 * logs an error and the event is not tracked.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.SdkServices;
import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class ReplayVideoRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  ReplayVideoRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("name");
      // An empty name keeps the previous videoName, so the event still carries the last known
      // name.
      if (!ViewUtils.isEmpty(str))
        this.host.controller.videoName = str; 
      WebViewController controller = this.host.controller;
      SdkServices.getAnalytics().trackEvent("replay", controller.videoName, controller.adUnit.getAdId(), null, null, "system", false);
      return;
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      this.host.controller.logError("Parsing exception unknown field for video replay");
      return;
    } 
  }
}
