/*
 * Full-size container that consumes every touch event, so nothing beneath it receives them. For
 * STANDARD ad data it stacks two full-size PageViews, with the second one GONE at the start; other
 * ad types get no pages. The content view is never assigned in this class, and both hideContent
 * and isContentVisible handle it being null.
 */
package com.chartboost.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.AdOverlay;
import com.chartboost.sdk.model.AdData;
import com.chartboost.sdk.model.AdType;

@SuppressLint({"ViewConstructor"})
public final class LoadingLayout extends RelativeLayout {
  public LoadingContentView content;
  
  public AdData adData = null;
  
  public PageView firstPage;
  
  public PageView secondPage;
  
  public AdOverlay overlay;
  
  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // Returning true marks every touch as handled, including touches that land on empty areas.
    return true;
  }
  
  public LoadingLayout(Context paramContext, AdData paramAdData) {
    super(paramContext);
    this.adData = paramAdData;
    // adData must not be null here, because its type is read immediately.
    if (this.adData.type == AdType.STANDARD) {
      this.firstPage = new PageView(paramContext);
      addView(this.firstPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      this.secondPage = new PageView(paramContext);
      addView(this.secondPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      this.secondPage.setVisibility(View.GONE);
    } 
  }
  
  public final void hideContent() {
    if (this.content != null) {
      // The animation is cleared before the view is set to GONE, so a running animation is stopped
      // rather than left attached.
      this.content.clearAnimation();
      this.content.setVisibility(View.GONE);
    } 
  }
  
  public final boolean isContentVisible() {
    return (this.content != null && this.content.getVisibility() == View.VISIBLE);
  }
}
