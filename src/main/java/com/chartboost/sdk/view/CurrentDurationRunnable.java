/*
 * Reads a "duration" value in seconds from the JSON arguments and stores it on the host's
 * controller as milliseconds when run. If the key is missing or is not numeric, the error goes to
 * the controller's logError and to the SDK logger, and the stored value is left unchanged.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class CurrentDurationRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  CurrentDurationRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      float f = (float)this.args.getDouble("duration");
      Logger.debug(AdWebChromeClient.TAG);
      // Seconds become milliseconds, so a duration of 12.5 is stored as 12500.0.
      this.host.controller.currentDurationMs = f * 1000.0F;
      return;
    } catch (Exception exception) {
      this.host.controller.logError("Parsing exception unknown field for current player duration");
      Logger.error(AdWebChromeClient.TAG);
      return;
    } 
  }
}
