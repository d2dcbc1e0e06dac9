/*
 * Passes the "message" string from the JSON arguments to the controller's logDebug. If the key is
 * missing or reading it throws, the failure goes to the SDK logger and a fixed debug message is
 * logged in its place.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class LogDebugRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  LogDebugRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("message");
      this.host.controller.logDebug(str);
      return;
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      this.host.controller.logDebug("Exception occured while parsing the message for webview debug track event");
      return;
    } 
  }
}
