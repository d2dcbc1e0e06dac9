/*
 * Hides the host's custom view, then marks the controller's player as STOPPED before notifying the
 * controller, so onCustomViewHidden already sees the stopped state.
 */
package com.chartboost.sdk.view;

final class HideCustomViewRunnable implements Runnable {
  final AdWebChromeClient host;
  
  HideCustomViewRunnable(AdWebChromeClient paramChromeClient) {
    this.host = paramChromeClient;
  }
  
  @Override
  public final void run() {
    this.host.onHideCustomView();
    this.host.controller.playerState = PlayerState.STOPPED;
    this.host.controller.onCustomViewHidden();
  }
}
