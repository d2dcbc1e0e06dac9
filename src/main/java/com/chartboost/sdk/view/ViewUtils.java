/*
 * One eager instance holds the handler, so every caller posts to the same main-looper handler;
 * isEmpty treats null and zero-length text alike.
 */
package com.chartboost.sdk.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared helpers for the views: a handler on the main looper and a text check.
 */
final class ViewUtils {
  private static final ViewUtils instance = new ViewUtils();

  final Handler handler = new Handler(Looper.getMainLooper());

  static ViewUtils getInstance() {
    return instance;
  }

  static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}
