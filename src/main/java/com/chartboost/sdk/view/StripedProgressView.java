package com.chartboost.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;

/**
 * Pill-shaped progress bar with white slanted stripes, redrawn on a handler post about every 16
 * ms.
 */
public final class StripedProgressView extends LayerSafeView {
  private static final Handler handler = ViewUtils.getInstance().handler;
  
  private final Runnable animator = new StripeAnimator(this);
  
  float offset;
  
  private Paint fillPaint;
  
  private Path clipPath;
  
  private Path stripePath;
  
  private RectF innerBounds;
  
  private long startTime;
  
  private Paint strokePaint;
  
  private RectF outerBounds;
  
  public StripedProgressView(Context paramContext) {
    super(paramContext);
    float f = (paramContext.getResources().getDisplayMetrics()).density;
    this.offset = 0.0F;
    this.startTime = (long)(System.nanoTime() / 1000000.0D);
    this.strokePaint = new Paint();
    this.strokePaint.setColor(-1);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // For example, density 2 gives a 6 px stroke.
    this.strokePaint.setStrokeWidth(3.0F * f);
    this.strokePaint.setAntiAlias(true);
    this.fillPaint = new Paint();
    this.fillPaint.setColor(-1);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setAntiAlias(true);
    this.clipPath = new Path();
    this.stripePath = new Path();
    this.innerBounds = new RectF();
    this.outerBounds = new RectF();
  }
  
  @Override
  protected final void drawContent(Canvas paramCanvas) {
    float f = (getContext().getResources().getDisplayMetrics()).density;
    this.outerBounds.set(0.0F, 0.0F, getWidth(), getHeight());
    // Insetting by half the stroke width keeps the stroke inside the view; at density 2 that is 3
    // px per side.
    this.outerBounds.inset(1.5F * f, 1.5F * f);
    // A corner radius of half the height makes the ends fully round.
    float f1 = getHeight() / 2.0F;
    paramCanvas.drawRoundRect(this.outerBounds, f1, f1, this.strokePaint);
    this.innerBounds.set(this.outerBounds);
    this.innerBounds.inset(3.0F * f, 3.0F * f);
    f1 = this.innerBounds.height() / 2.0F;
    this.clipPath.reset();
    this.clipPath.addRoundRect(this.innerBounds, f1, f1, Path.Direction.CW);
    f1 = this.innerBounds.height();
    // Parallelogram h tall with a base of h, slanted forward by h, where h is the inner height.
    this.stripePath.reset();
    this.stripePath.moveTo(0.0F, f1);
    this.stripePath.lineTo(f1, f1);
    this.stripePath.lineTo(2.0F * f1, 0.0F);
    this.stripePath.lineTo(f1, 0.0F);
    this.stripePath.close();
    paramCanvas.save();
    boolean clipped = true;
    try {
      paramCanvas.clipPath(this.clipPath);
    } catch (UnsupportedOperationException unsupportedOperationException) {
      clipped = false;
    } 
    // Stripes are only drawn when the canvas supports path clipping.
    if (clipped) {
      float f2;
      // Stripes start one h left of the edge and repeat every 2h until past the right edge. For
      // example, h=20, width 100 and offset 0 give x = -20, 20, 60, 100.
      for (f2 = -f1 + this.offset; f2 < this.innerBounds.width() + f1; f2 += 2.0F * f1) {
        float f3 = this.innerBounds.left + f2;
        paramCanvas.save();
        paramCanvas.translate(f3, this.innerBounds.top);
        paramCanvas.drawPath(this.stripePath, this.fillPaint);
        paramCanvas.restore();
      } 
    } 
    paramCanvas.restore();
    // Remaining time of a 16 ms frame, clamped at zero. startTime is set only in the constructor,
    // so after 16 ms the delay is always 0.
    long l = Math.max(0L, 16L - ((long)(System.nanoTime() / 1000000.0D) - this.startTime));
    // Removing first keeps at most one pending animator post.
    handler.removeCallbacks(this.animator);
    handler.postDelayed(this.animator, l);
  }
  
  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    handler.removeCallbacks(this.animator);
    handler.post(this.animator);
  }
  
  @Override
  protected final void onDetachedFromWindow() {
    handler.removeCallbacks(this.animator);
    super.onDetachedFromWindow();
  }
  
  @Override
  protected final void onWindowVisibilityChanged(int paramInt) {
    super.onWindowVisibilityChanged(paramInt);
    handler.removeCallbacks(this.animator);
    // Resumes only when the window becomes VISIBLE; other states leave the animation stopped.
    if (paramInt == 0)
      handler.post(this.animator); 
  }
}
