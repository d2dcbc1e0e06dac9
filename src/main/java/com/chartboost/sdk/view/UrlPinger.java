/*
 * ping returns at once. Requests run one after another on a single daemon thread, and only the
 * response code is logged; the body is never read.
 */
package com.chartboost.sdk.view;

import com.chartboost.sdk.logging.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends GET requests to tracking URLs on one background thread, in the order they were asked for.
 */
public final class UrlPinger {
  private final Executor executor = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "UrlPinger");
    // A daemon thread, so queued or stalled pings never keep the process alive on their own.
    thread.setDaemon(true);
    return thread;
  });

  public void ping(final String url) {
    executor.execute(() -> {
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code = connection.getResponseCode();
        connection.disconnect();
        Logger.debug("Pinged " + url + ": " + code);
      } catch (Exception exception) {
        // A failure, a bad URL included, is logged and dropped, and later pings still run.
        Logger.error("Ping failed for " + url + ": " + exception);
      }
    });
  }
}
