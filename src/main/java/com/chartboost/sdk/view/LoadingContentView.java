/*
 * The bar is full width (-1 is MATCH_PARENT) and 24 dp tall, converted with the screen density, so
 * density 2.0 gives 48 px.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Loading indicator: a striped progress bar, 24 dp tall, centred.
 */
public final class LoadingContentView extends FrameLayout {
  public LoadingContentView(Context context) {
    super(context);
    float density = context.getResources().getDisplayMetrics().density;
    addView(new StripedProgressView(context),
        new LayoutParams(-1, (int) (24 * density), Gravity.CENTER));
  }
}
