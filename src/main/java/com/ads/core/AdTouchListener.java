/*
 * Touch listener bound to a NativeAdShowActivity. On a press it tells apart the call-to-action
 * view, the media view and any other view by comparing the view id with the ViewIds constants.
 */
package com.ads.core;

import android.view.MotionEvent;
import android.view.View;

import com.app.res.ViewIds;

final class AdTouchListener implements View.OnTouchListener {

  final NativeAdShowActivity owner;

  AdTouchListener(NativeAdShowActivity nativeAdShowActivity) {
    owner = nativeAdShowActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      int id = view.getId();
      if (id == ViewIds.nativeAdCallToAction) {
        String tag = NativeAdShowActivity.TAG;
      } else if (id == ViewIds.nativeAdMedia) {
        String tag = NativeAdShowActivity.TAG;
      } else {
        String tag = NativeAdShowActivity.TAG;
      }
    }
    // Allow the touch event to continue to propagate.
    return false;
  }
}
