/*
 * Sets the controller's player state to PAUSED, first updating videoName from a non-empty "name"
 * argument. A failure to read the name is logged and reported, but the state still changes.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class VideoPauseRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  VideoPauseRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
    this.host = paramChromeClient;
    this.args = paramJSONObject;
  }
  
  @Override
  public final void run() {
    try {
      String str = this.args.getString("name");
      if (!ViewUtils.isEmpty(str))
        this.host.controller.videoName = str; 
    } catch (Exception exception) {
      Logger.error(AdWebChromeClient.TAG);
      this.host.controller.logError("Parsing exception unknown field for video pause");
    } 
    // This is outside the try, so the state becomes PAUSED even when "name" is missing.
    this.host.controller.playerState = PlayerState.PAUSED;
  }
}
