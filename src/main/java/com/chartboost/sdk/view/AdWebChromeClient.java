/*
 * Uses onJsPrompt as the channel from page to app. The JSON's eventType picks a Runnable in
 * handlerFor, and that Runnable is posted to ViewUtils' shared main-looper handler rather than run
 * inline. Returning true after confirm means the WebView shows no prompt dialog, whatever the
 * message.
 */
package com.chartboost.sdk.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.chartboost.sdk.logging.Logger;

import org.json.JSONObject;

/**
 * Receives the ad page's messages, sent as JS prompts holding {"eventType": ..., "eventArgs":
 * {...}}, and runs the matching handler on the UI thread. Every prompt is confirmed.
 */
public final class AdWebChromeClient extends WebChromeClient {
  static final String TAG = "CBWebChromeClient";

  final WebViewController controller;

  AdWebChromeClient(WebViewController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {
    // Bad JSON, a missing eventType or an exception from a handler's constructor all land in the
    // catch, and the prompt is still confirmed.
    try {
      JSONObject json = new JSONObject(message);
      String type = json.getString("eventType");
      // eventArgs may be absent; optJSONObject then yields null, and the handlers that take args
      // receive that null.
      Runnable handler = handlerFor(type, json.optJSONObject("eventArgs"));
      if (handler != null)
        ViewUtils.getInstance().handler.post(handler);
      else
        Logger.error(TAG + ": unknown event type " + type);
    } catch (Exception exception) {
      Logger.error(TAG + ": bad bridge message " + message);
    }
    result.confirm();
    return true;
  }

  private Runnable handlerFor(String type, JSONObject args) {
    // Each case compares against a WebViewProtocol constant. VIDEO_ENDED, REFRESH, LOAD_CONTENT
    // and HIDE_CUSTOM_VIEW take no args, and an unmatched type yields null.
    switch (type) {
      case WebViewProtocol.DEBUG: return new LogDebugRunnable(this, args);
      case WebViewProtocol.INFO: return new LogInfoRunnable(this, args);
      case WebViewProtocol.ERROR: return new LogErrorRunnable(this, args);
      case WebViewProtocol.OPEN: return new OpenUrlRunnable(this, args);
      case WebViewProtocol.VIDEO_PLAYING: return new VideoPlayRunnable(this, args);
      case WebViewProtocol.VIDEO_PAUSED: return new VideoPauseRunnable(this, args);
      case WebViewProtocol.VIDEO_REPLAY: return new ReplayVideoRunnable(this, args);
      case WebViewProtocol.VIDEO_ENDED: return new VideoCompleteRunnable(this);
      case WebViewProtocol.CURRENT_DURATION: return new CurrentDurationRunnable(this, args);
      case WebViewProtocol.TOTAL_DURATION: return new TotalDurationRunnable(this, args);
      case WebViewProtocol.TRACKING: return new DispatchEventRunnable(this, args);
      case WebViewProtocol.REFRESH: return new RefreshRunnable(this);
      case WebViewProtocol.LOAD_CONTENT: return new LoadContentRunnable(this);
      case WebViewProtocol.HIDE_CUSTOM_VIEW: return new HideCustomViewRunnable(this);
      default: return null;
    }
  }
}
