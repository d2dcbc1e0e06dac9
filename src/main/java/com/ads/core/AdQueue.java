/*
 * Drives a waterfall on a main-looper handler. loadRow builds a row's placements on first use,
 * loads each one and arms nextRow, which moves on only while nothing anywhere is ready. onAdLoaded
 * disarms that timer, and firstLoaded scans every row built so far, in order. A close restarts at
 * row 0 and reuses the same placements; subclasses choose the placement type through createAd.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Mediation over rows of placements. Loading starts after the given delay with the first row;
 * when a row's timeout (seconds) passes with nothing loaded, the next row loads. A load tells the
 * callback onAdReady; after a close the queue loads again from the first row.
 */
abstract class AdQueue implements AdEventListener {
  protected final Context context;
  protected final AdEventCallback callback;
  protected final AdStateListener adListener;
  protected final String tag;
  private final String[][] rows;
  private final int[] timeouts;
  private final AdBase[][] ads;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Index of the row loaded last; nextRow advances from it but never past the final row.
   */
  private int row = 0;
  private final Runnable nextRow = new Runnable() {
    @Override
    public void run() {
      // With three rows, the timeouts after rows 0 and 1 each advance the queue; once row 2's
      // timeout passes with nothing loaded, nothing happens until load restarts at row 0.
      if (!isReady() && row + 1 < rows.length) {
        loadRow(row + 1);
      }
    }
  };

  AdQueue(Context context, String[][] rows, AdEventCallback callback, AdStateListener adListener,
      long delayMillis, int[] timeouts, String tag) {
    this.context = context;
    this.rows = rows;
    this.callback = callback;
    this.adListener = adListener;
    this.timeouts = timeouts;
    this.tag = tag;
    ads = new AdBase[rows.length][];
    // The first load is posted, even with delay 0, so the first createAd runs after subclass
    // constructors finish; TieredAdQueue relies on this for its rowTags.
    handler.postDelayed(this::load, delayMillis);
  }

  /** The placement for one unit id of the given row. */
  abstract AdBase createAd(int row, String unitId);

  /** Loads again from the first row. */
  void load() {
    loadRow(0);
  }

  private void loadRow(int index) {
    // Cancels any pending advance so only the current row's timeout stays armed.
    handler.removeCallbacks(nextRow);
    row = index;
    if (ads[index] == null) {
      ads[index] = new AdBase[rows[index].length];
      for (int i = 0; i < ads[index].length; i++) {
        ads[index][i] = createAd(index, rows[index][i]);
      }
    }
    for (AdBase ad : ads[index]) {
      ad.load();
    }
    // Timeouts are in seconds, so 5 arms nextRow after 5000 ms; timeouts needs an entry for every
    // row.
    handler.postDelayed(nextRow, timeouts[index] * 1000L);
  }

  /** The first loaded placement, in row order; null when none. */
  private AdDisplay firstLoaded() {
    for (AdBase[] rowAds : ads) {
      for (int i = 0; rowAds != null && i < rowAds.length; i++) {
        // Each AdBase from createAd must also be an AdDisplay or this cast throws; rows not yet
        // built are null and are skipped.
        if (((AdDisplay) rowAds[i]).isReady()) {
          return (AdDisplay) rowAds[i];
        }
      }
    }
    return null;
  }

  boolean isReady() {
    return firstLoaded() != null;
  }

  /** Shows the first loaded placement. */
  void show(String placementId) {
    // placementId is not used here, and with nothing loaded the call does nothing.
    AdDisplay ad = firstLoaded();
    if (ad != null) {
      ad.show();
    }
  }

  @Override
  public void onAdLoaded(AdBase adBase) {
    handler.removeCallbacks(nextRow);
    if (callback != null) {
      callback.onAdReady();
    }
  }

  @Override
  public void onAdShown() {
  }

  @Override
  public void onAdClosed() {
    load();
  }
}
