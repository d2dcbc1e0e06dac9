/*
 * Each override turns one ad event into a single logcat line, its hook name followed by its
 * values, under the GameAdCallback tag. The tests read those lines back as the record of what the
 * game was told, so the line formats are part of their expectations.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ads.core.AdEventCallback;
import com.ads.core.AdManager;

/**
 * The game's side of the ad events, and the handler's callback that receives a game ad's
 * content. The engine that reacts to them is not rebuilt, so each writes one logcat line; a
 * fallback request also tries the throttled AdMob interstitial for the same placement.
 */
final class GameAdCallback extends AdEventCallback implements Handler.Callback {
  private static void log(String line) {
    // AdsTestBase.calls reads this exact tag, so changing it or any message format breaks the
    // tests' expected lists.
    Log.i("GameAdCallback", line);
  }

  @Override
  public void onAdShown() {
    log("onAdShown");
  }

  @Override
  public void onAdStatus(int status) {
    log("onAdStatus " + status);
  }

  @Override
  public void onAdStatusMessage(int status, String message) {
    log("onAdStatusMessage " + status + " " + message);
  }

  @Override
  public void onAdFailed(String message) {
    log("onAdFailed " + message);
  }

  @Override
  public void onFallbackRequested(String queueTag, String placementId, boolean closeView) {
    log("onFallbackRequested " + queueTag + " " + placementId + " " + closeView);
    // Passes the placement and closeView on unchanged; before init AdManager keeps only the latest
    // placement and replays it at init.
    AdManager.showPendingPlacement(placementId, closeView);
  }

  @Override
  public void onAdReady() {
    log("onAdReady");
  }

  @Override
  public void onPlacementShown(String id) {
    log("onPlacementShown " + id);
  }

  @Override
  public void onAdClosedEvent() {
    log("onAdClosedEvent");
  }

  @Override
  public void onAdDismissed() {
    log("onAdDismissed");
  }

  /** A game ad's content, where the engine would draw it: placement id, then its data. */
  @Override
  public boolean handleMessage(Message message) {
    Bundle data = message.getData();
    // Bundle.getString returns null for an absent key, which prints as "null" in this line.
    log("gameAdContent " + message.obj + " " + data.getString("title") + " "
        + data.getString("body") + " " + data.getString("icon") + " " + data.getString("cover"));
    // Returning true marks the message handled, so the Handler does not fall through to its own
    // handleMessage.
    return true;
  }
}
