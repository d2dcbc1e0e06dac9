/*
 * Asks the host's controller to load content again, passing null for both arguments.
 */
package com.chartboost.sdk.view;

final class LoadContentRunnable implements Runnable {
  final AdWebChromeClient host;
  
  LoadContentRunnable(AdWebChromeClient paramChromeClient) {
    this.host = paramChromeClient;
  }
  
  @Override
  public final void run() {
    this.host.controller.loadContent(null, null);
  }
}
