/*
 * Animated progress bar drawn as a white rounded outline filled with diagonal stripes. drawContent
 * renders one frame and then queues the StripeAnimator runnable, built with this view, on a
 * handler shared by all instances. Attaching and becoming visible post the animator right away.
 * Detaching and any visibility change first remove pending posts, and drawContent also removes
 * them before queuing, so only one post is left pending. The offset field is readable within the
 * package and shifts where the stripes start.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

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
    // Stroke width and insets scale with density: a density of 2 gives a 6 px stroke.
    float density = (paramContext.getResources().getDisplayMetrics()).density;
    this.offset = 0.0F;
    // Milliseconds from nanoTime, set only here and used later to work out the redraw delay.
    this.startTime = (long)(System.nanoTime() / 1000000.0D);
    this.strokePaint = new Paint();
    this.strokePaint.setColor(Color.WHITE);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeWidth(3.0F * density);
    this.strokePaint.setAntiAlias(true);
    this.fillPaint = new Paint();
    this.fillPaint.setColor(Color.WHITE);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setAntiAlias(true);
    this.clipPath = new Path();
    this.stripePath = new Path();
    this.innerBounds = new RectF();
    this.outerBounds = new RectF();
  }
  
  @Override
  protected final void drawContent(Canvas paramCanvas) {
    float density = (getContext().getResources().getDisplayMetrics()).density;
    this.outerBounds.set(0.0F, 0.0F, getWidth(), getHeight());
    // Insetting by half the stroke width keeps the outline inside the view; at density 2 this is 3
    // px on each side.
    this.outerBounds.inset(1.5F * density, 1.5F * density);
    // A radius of half the height makes the ends fully round.
    float radius = getHeight() / 2.0F;
    paramCanvas.drawRoundRect(this.outerBounds, radius, radius, this.strokePaint);
    this.innerBounds.set(this.outerBounds);
    // The inner area sits one more stroke width inside the outline, and the stripes are clipped to
    // it.
    this.innerBounds.inset(3.0F * density, 3.0F * density);
    radius = this.innerBounds.height() / 2.0F;
    this.clipPath.reset();
    this.clipPath.addRoundRect(this.innerBounds, radius, radius, Path.Direction.CW);
    float h = this.innerBounds.height();
    this.stripePath.reset();
    // Each stripe is a parallelogram of height h: its bottom edge runs from 0 to h and its top
    // edge from h to 2h, so it slants to the right.
    this.stripePath.moveTo(0.0F, h);
    this.stripePath.lineTo(h, h);
    this.stripePath.lineTo(2.0F * h, 0.0F);
    this.stripePath.lineTo(h, 0.0F);
    this.stripePath.close();
    paramCanvas.save();
    boolean clipped = true;
    try {
      paramCanvas.clipPath(this.clipPath);
    } catch (UnsupportedOperationException unsupportedOperationException) {
      // A clipping failure is recorded rather than rethrown, so the outline is still drawn.
      clipped = false;
    } 
    // Stripes are only drawn when the canvas supports path clipping.
    if (clipped) {
      // Stripes repeat every 2h, starting at -h plus offset. With h = 10 and offset 0, x runs -10,
      // 10, 30 and so on until it passes width + h, which covers both rounded ends.
      for (float x = -h + this.offset; x < this.innerBounds.width() + h; x += 2.0F * h) {
        paramCanvas.save();
        paramCanvas.translate(this.innerBounds.left + x, this.innerBounds.top);
        paramCanvas.drawPath(this.stripePath, this.fillPaint);
        paramCanvas.restore();
      } 
    } 
    paramCanvas.restore();
    // The delay is 16 ms minus the time since construction, floored at 0. Ten ms after
    // construction it is 6; from 16 ms onward it is always 0.
    long delay = Math.max(0L, 16L - ((long)(System.nanoTime() / 1000000.0D) - this.startTime));
    handler.removeCallbacks(this.animator);
    handler.postDelayed(this.animator, delay);
  }
  
  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing before posting keeps a second animator from being queued if one was already
    // pending.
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
    // Pending posts are cleared on every visibility change and reposted only for VISIBLE, so a
    // hidden window stops scheduling frames.
    handler.removeCallbacks(this.animator);
    if (paramInt == View.VISIBLE)
      handler.post(this.animator); 
  }
}
