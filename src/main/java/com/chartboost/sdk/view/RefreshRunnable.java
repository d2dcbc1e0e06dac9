/*
 * Calls refresh on the host's controller when run; this runnable does no error handling of its
 * own.
 */
package com.chartboost.sdk.view;

final class RefreshRunnable implements Runnable {
  final AdWebChromeClient host;
  
  RefreshRunnable(AdWebChromeClient paramChromeClient) {
    this.host = paramChromeClient;
  }
  
  @Override
  public final void run() {
    this.host.controller.refresh();
  }
}
