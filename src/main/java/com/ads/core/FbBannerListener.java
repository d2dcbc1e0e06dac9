/*
 * Only the no-argument overload acts, counting a banner click; the overloads taking h and a_2
 * ignore their argument.
 */
package com.ads.core;

import com.talmetec.report.StatsTracker;

/**
 * Listens to the Facebook banner and counts its clicks.
 */
final class FbBannerListener implements com.facebook.ads.i {
  @Override
  public final void a() {
    StatsTracker.incrementBannerClickNum();
  }

  @Override
  public final void a(com.facebook.ads.h error) {
  }

  @Override
  public final void a(com.facebook.ads.a_2 ad) {
  }
}
