/*
 * Mirrors two R.id values so a touched view's id can be compared against them.
 */
package com.app.res;

/**
 * Views of NativeAdShowActivity's layout that AdTouchListener tells apart.
 */
public final class ViewIds {
  public static final int nativeAdCallToAction = R.id.nativeAdCallToAction;
  public static final int nativeAdMedia = R.id.nativeAdMedia;
}
