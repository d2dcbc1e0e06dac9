/*
 * Rows follow tiers[0], a list of indices into queues and interstitialTags. For example, tiers
 * {{2, 0}} makes row 0 from queues[2] tagged by interstitialTags[2], and row 1 from queues[0]
 * tagged by interstitialTags[0].
 */
package com.ads.core;

import android.content.Context;

import java.util.Arrays;

/**
 * A queue whose rows come in the order of tiers[0], each waiting the same timeout. A row's
 * placements are AdMob interstitials where its interstitial tag is 1, else Facebook native ads.
 * Loading starts at once.
 */
final class TieredAdQueue extends AdQueue {
  private final int[] rowTags;

  TieredAdQueue(Context context, String[][] queues, AdEventCallback callback,
      AdStateListener adListener, int timeout, int[] interstitialTags, String tag, int[][] tiers) {
    super(context, order(queues, tiers[0]), callback, adListener, 0L,
        filled(tiers[0].length, timeout), tag);
    // Filled after super returns; createAd still sees it because AdQueue posts its first load
    // rather than running it in the constructor.
    rowTags = new int[tiers[0].length];
    for (int i = 0; i < rowTags.length; i++) {
      rowTags[i] = interstitialTags[tiers[0][i]];
    }
  }

  private static String[][] order(String[][] queues, int[] tier) {
    String[][] rows = new String[tier.length][];
    for (int i = 0; i < tier.length; i++) {
      rows[i] = queues[tier[i]];
    }
    return rows;
  }

  private static int[] filled(int length, int value) {
    int[] values = new int[length];
    Arrays.fill(values, value);
    return values;
  }

  @Override
  AdBase createAd(int row, String unitId) {
    // Any other tag, 0 or 2 alike, yields a Facebook native ad.
    if (rowTags[row] == 1) {
      return new AdmobInterstitialAd(context, unitId, callback, adListener, this);
    }
    return new FacebookNativeAd(context, unitId, callback, adListener, this);
  }
}
