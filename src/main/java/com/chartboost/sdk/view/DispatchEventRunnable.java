/*
 * Looks up the tracking URLs registered under the "event" name in the JSON arguments and pings
 * each one through the shared URL pinger. Nothing is sent unless the controller's tracking data
 * exists and is loaded and the name is non-empty. Any exception, including a missing "event" key,
 * is only logged.
 */
package com.chartboost.sdk.view;

import android.text.TextUtils;

import com.chartboost.sdk.SdkServices;
import com.chartboost.sdk.logging.Logger;

import java.util.List;

import org.json.JSONObject;

final class DispatchEventRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  DispatchEventRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("event");
      WebViewController controller = this.host.controller;
      // The order of the checks matters: isLoaded is called only after trackingData is known to be
      // non-null, and an empty event name skips the lookup.
      if (controller.trackingData != null && controller.trackingData.isLoaded() && !TextUtils.isEmpty(str)) {
        List<String> urls = controller.trackingData.getEvent(str).getUrls();
        UrlPinger pinger = SdkServices.getUrlPinger();
        // Ping every tracking URL registered for the event.
        if (urls != null && urls.size() > 0) {
          for (String url : urls) {
            pinger.ping(url);
            Logger.debug("CBWebViewProtocol");
          } 
        } 
      } 
      return;
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      return;
    } 
  }
}
