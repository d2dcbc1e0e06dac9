/*
 * Calls c_2.c with the dismissed location before telling the game, just as InitTask calls c_2.c
 * for "Leaderboard" right after start.
 */
package com.ads.core;

/**
 * Chartboost delegate: once an interstitial is dismissed it caches the location again and reports
 * the close to the game.
 */
final class ChartboostListener extends com.chartboost.sdk.y {
  @Override
  public final void didDismissInterstitial(String location) {
    com.chartboost.sdk.c_2.c(location);
    if (AdManager.eventCallback != null) {
      AdManager.eventCallback.onAdClosedEvent();
    }
  }
}
