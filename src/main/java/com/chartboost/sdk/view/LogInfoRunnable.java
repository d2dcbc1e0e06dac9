/*
 * Forwards the "message" string from the JSON arguments to the controller's logInfo. When the
 * message can't be read, the failure goes to the SDK logger and logInfo receives an empty string
 * instead.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class LogInfoRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  LogInfoRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("message");
      this.host.controller.logInfo(str);
      return;
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      this.host.controller.logInfo("");
      return;
    } 
  }
}
