/*
 * Gives every row AdmobInterstitialAd placements and passes itself as their AdEventListener;
 * unlike TieredAdQueue, createAd ignores the row index.
 */
package com.ads.core;

import android.content.Context;

/**
 * A queue of AdMob interstitials, one timeout per row.
 */
final class AdmobQueue extends AdQueue {
  AdmobQueue(Context context, String[][] rows, AdEventCallback callback,
      AdStateListener adListener, long delayMillis, int[] timeouts, String tag) {
    super(context, rows, callback, adListener, delayMillis, timeouts, tag);
  }

  @Override
  AdBase createAd(int row, String unitId) {
    return new AdmobInterstitialAd(context, unitId, callback, adListener, this);
  }
}
