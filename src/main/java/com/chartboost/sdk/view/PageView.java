/*
 * Adds nothing to FrameLayout; it only gives pages their own view type.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One full-size page of a loading standard ad.
 */
public final class PageView extends FrameLayout {
  public PageView(Context context) {
    super(context);
  }
}
