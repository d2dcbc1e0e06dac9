/*
 * Base view that lets subclasses draw through drawContent while keeping the drawing in software.
 * The constructor asks for a software layer through reflection. onDraw checks, also through
 * reflection, whether the canvas is hardware accelerated; if so, it renders into an ARGB_8888
 * bitmap the size of the canvas and then copies that bitmap onto the real canvas. The bitmap and
 * its canvas are reused across frames, and onDetachedFromWindow recycles the bitmap.
 */
package com.chartboost.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

public abstract class LayerSafeView extends View {
  private Bitmap buffer = null;
  
  private Canvas bufferCanvas = null;
  
  /**
   * Returns false whenever the method can't be found, the call throws, or the result is not a
   * Boolean, so any unknown case falls back to drawing directly.
   */
  private static boolean isHardwareAccelerated(Canvas paramCanvas) {
    try {
      Method method = Canvas.class.getMethod("isHardwareAccelerated", new Class[0]);
      try {
        Object object = method.invoke(paramCanvas, new Object[0]);
        if (!(object instanceof Boolean))
          return false; 
        return ((Boolean)object).booleanValue();
      } catch (Exception exception) {
        return false;
      } 
    } catch (Exception exception) {
      return false;
    } 
  }
  
  protected abstract void drawContent(Canvas paramCanvas);
  
  public LayerSafeView(Context paramContext) {
    super(paramContext);
    // Requests a software layer through reflection.
    try {
      Method method = getClass().getMethod("setLayerType", new Class[] { int.class, Paint.class });
      try {
        // Failures are ignored and the view keeps its default layer.
        method.invoke(this, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
        return;
      } catch (Exception exception) {
        return;
      } 
    } catch (Exception exception) {
      return;
    } 
  }
  
  @Override
  protected final void onDraw(Canvas paramCanvas) {
    boolean hardware = isHardwareAccelerated(paramCanvas);
    Canvas target = paramCanvas;
    // Hardware-accelerated canvases are drawn through an offscreen bitmap.
    if (hardware) {
      // The buffer is rebuilt only on first use or when the canvas size changes: a 100x50 buffer
      // drawn to a 100x60 canvas is recycled and replaced.
      if (this.buffer == null || this.buffer.getWidth() != paramCanvas.getWidth() || this.buffer.getHeight() != paramCanvas.getHeight()) {
        if (this.buffer != null && !this.buffer.isRecycled())
          this.buffer.recycle(); 
        try {
          this.buffer = Bitmap.createBitmap(paramCanvas.getWidth(), paramCanvas.getHeight(), Bitmap.Config.ARGB_8888);
          this.bufferCanvas = new Canvas(this.buffer);
        } catch (Throwable throwable) {
          // If bitmap creation throws, this frame draws nothing at all.
          return;
        } 
      } 
      // Clearing to transparent stops the previous frame's pixels from showing through the new
      // drawing.
      this.buffer.eraseColor(Color.TRANSPARENT);
      target = this.bufferCanvas;
    } 
    drawContent(target);
    if (hardware)
      paramCanvas.drawBitmap(this.buffer, 0.0F, 0.0F, null); 
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Recycling on detach frees the bitmap memory, and nulling the field makes the next onDraw
    // allocate a fresh buffer.
    if (this.buffer != null && !this.buffer.isRecycled())
      this.buffer.recycle(); 
    this.buffer = null;
  }
}
