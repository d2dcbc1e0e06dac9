/*
 * Reads a "duration" value in seconds from the JSON arguments and stores it on the host's
 * controller as the total duration in milliseconds. If the key is missing or is not numeric, the
 * error goes to the controller's logError and to the SDK logger, and the stored value is left
 * unchanged.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class TotalDurationRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  TotalDurationRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      float f = (float)this.args.getDouble("duration");
      Logger.debug(AdWebChromeClient.TAG);
      // Seconds become milliseconds, so a duration of 30 is stored as 30000.0.
      this.host.controller.totalDurationMs = f * 1000.0F;
      return;
    } catch (Exception exception) {
      this.host.controller.logError("Parsing exception unknown field for total player duration");
      Logger.error(AdWebChromeClient.TAG);
      return;
    } 
  }
}
