package com.chartboost.sdk.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.chartboost.sdk.logging.Logger;
import com.chartboost.sdk.tracking.ExceptionTracker;

import org.json.JSONObject;

/**
 * Opens the "url" argument in an external viewer through ACTION_VIEW.
 */
final class OpenUrlRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  OpenUrlRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String url = this.args.getString("url");
      if (!url.startsWith("http://") && !url.startsWith("https://"))
        url = "http://" + url; 
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      this.host.controller.getContentView().getContext().startActivity(intent);
      Logger.debug(WebViewProtocol.class.getName());
      return;
    } catch (ActivityNotFoundException activityNotFoundException) {
      ExceptionTracker.track(getClass(), "ActivityNotFoundException occured when opening a url in a browser", activityNotFoundException);
      Logger.error(AdWebChromeClient.TAG);
      return;
    } catch (Exception exception) {
      ExceptionTracker.track(getClass(), "Exception while opening a browser view with MRAID url", exception);
      Logger.error(AdWebChromeClient.TAG);
      return;
    } 
  }
}
