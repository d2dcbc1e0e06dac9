/*
 * Keeps an in-memory, per-process count of shows per key and day, keyed by the key plus the
 * current UTC day number. allows and record are synchronized so concurrent callers see consistent
 * counts; nothing is persisted, so counts restart with the process.
 */
package com.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts shows per key for the current day, in memory.
 */
public final class FrequencyCap {
  private static final Map<String, Integer> counts = new HashMap<String, Integer>();

  private static String todayKey(String key) {
    // Day number is epoch seconds divided by 86400; key "x" at 90000 seconds becomes "x@1", so
    // counts reset at UTC midnight.
    return key + "@" + DebugLog.currentTimeSeconds() / 86400L;
  }

  /** True while fewer than limit shows were recorded under key today. */
  public static synchronized boolean allows(String key, int limit) {
    Integer count = counts.get(todayKey(key));
    return count == null || count < limit;
  }

  public static synchronized void record(String key) {
    Integer count = counts.get(todayKey(key));
    counts.put(todayKey(key), count == null ? 1 : count + 1);
  }
}
