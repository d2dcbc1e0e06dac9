/*
 * Builds a JavaScript-enabled WebView wired to an AdWebChromeClient, which keeps a reference to
 * this controller for its handlers. The state starts empty: STOPPED, no video name, zero durations
 * and completion not yet tracked.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.chartboost.sdk.logging.Logger;
import com.chartboost.sdk.model.AdUnit;
import com.chartboost.sdk.model.TrackingData;

/**
 * Owns the web view that shows an ad unit's page and the state the page reports through the
 * bridge: the video's name, state and durations.
 */
public final class WebViewController {
  final AdUnit adUnit;

  final TrackingData trackingData;

  PlayerState playerState = PlayerState.STOPPED;

  String videoName;

  float currentDurationMs;

  float totalDurationMs;

  boolean completionTracked;

  private final WebView webView;

  public WebViewController(Context context, AdUnit adUnit) {
    this.adUnit = adUnit;
    // The reference is taken once, so a later change to adUnit.trackingData is not seen here.
    this.trackingData = adUnit.trackingData;
    this.webView = new WebView(context);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebChromeClient(new AdWebChromeClient(this));
  }

  public WebView getContentView() {
    return webView;
  }

  void logDebug(String message) {
    Logger.debug(message);
  }

  void logInfo(String message) {
    Logger.info(message);
  }

  void logError(String message) {
    Logger.error(message);
  }

  /** Loads the given HTML, or the ad unit's when html is null. */
  public void loadContent(String html, String baseUrl) {
    // baseUrl is what relative links in the HTML resolve against, and the content is declared as
    // UTF-8 HTML.
    webView.loadDataWithBaseURL(baseUrl, html != null ? html : adUnit.html, "text/html", "utf-8",
        null);
  }

  public void refresh() {
    webView.reload();
  }

  /** Shows the web view again once the page's full-screen view is gone. */
  public void onCustomViewHidden() {
    // Only restores visibility; it does not itself remove any full-screen view.
    webView.setVisibility(View.VISIBLE);
  }
}
