/*
 * Listener that AdBase notifies when its ad loads, starts or closes.
 */
package com.ads.core;

public interface AdEventListener {

  void onAdShown();

  void onAdLoaded(AdBase adBase);

  void onAdClosed();
}
