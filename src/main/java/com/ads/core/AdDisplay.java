/*
 * Contract for an ad that reports readiness and can be shown.
 */
package com.ads.core;

public interface AdDisplay {
  boolean isReady();

  void show();
}
