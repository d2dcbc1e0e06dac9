/*
 * Holds process-wide switches as mutable statics. Removing a network from enabled turns it off.
 * InitTask checks isEnabled only when it runs, so a change made afterwards does not undo setup
 * already done.
 */
package com.ads.core;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which networks are on (all by default) and whether interstitials use the custom transition.
 */
public final class AdNetworkConfig {
  public static final Set<AdNetwork> enabled = EnumSet.allOf(AdNetwork.class);
  public static boolean customTransition = true;

  public static boolean isEnabled(AdNetwork network) {
    return enabled.contains(network);
  }

  public static boolean useCustomTransition() {
    return customTransition;
  }
}
