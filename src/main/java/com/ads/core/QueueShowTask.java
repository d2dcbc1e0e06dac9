/*
 * Readiness is checked when the task runs on the UI thread, not when it was posted.
 */
package com.ads.core;

import com.talmetec.report.StatsTracker;

/**
 * On the UI thread: a ready queue shows the placement (counted when updateStats is set); else
 * the queue starts loading and the game is asked for a fallback.
 */
final class QueueShowTask implements Runnable {
  final String queueTag;
  final TieredAdQueue queue;
  final String placementId;
  final boolean updateStats;
  final String network;
  final boolean closeView;

  QueueShowTask(String queueTag, TieredAdQueue queue, String placementId, boolean updateStats,
      String network, boolean closeView) {
    this.queueTag = queueTag;
    this.queue = queue;
    this.placementId = placementId;
    this.updateStats = updateStats;
    this.network = network;
    this.closeView = closeView;
  }

  @Override
  public final void run() {
    AdEventCallback callback = AdManager.eventCallback;
    // A null queue skips loading and goes straight to the fallback.
    if (queue != null && queue.isReady()) {
      queue.show(placementId);
      // Records placementId even though AdQueue.show ignores it and shows the first loaded
      // placement.
      AdManager.lastPlacement = placementId;
      if (updateStats) {
        StatsTracker.incrementAdShowNum();
      }
      if (callback != null) {
        callback.onPlacementShown(placementId);
      }
    } else {
      if (queue != null) {
        // Restarts loading from row 0, so a later request may find the queue ready.
        queue.load();
      }
      if (callback != null) {
        callback.onFallbackRequested(queueTag, placementId, closeView);
      }
    }
  }
}
