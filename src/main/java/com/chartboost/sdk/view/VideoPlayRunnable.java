/*
 * Sets the controller's player state to PLAYING, first updating videoName from a non-empty "name"
 * argument. A failure to read the name is logged and reported, but the state still changes.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

final class VideoPlayRunnable implements Runnable {
  final AdWebChromeClient host;
  
  final JSONObject args;
  
  VideoPlayRunnable(AdWebChromeClient paramChromeClient, JSONObject paramJSONObject) {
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
      this.host.controller.logError("Parsing exception unknown field for video play");
    } 
    // This is outside the try, so the state becomes PLAYING even when "name" is missing.
    this.host.controller.playerState = PlayerState.PLAYING;
  }
}
