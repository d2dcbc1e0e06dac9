/*
 * Forwards the "message" string from the JSON arguments to the controller's logError. When the
 * message can't be read, the failure goes to the SDK logger and logError receives an empty string
 * instead.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class LogErrorRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  LogErrorRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("message");
      this.host.controller.logError(str);
      return;
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      this.host.controller.logError("");
      return;
    } 
  }
}
