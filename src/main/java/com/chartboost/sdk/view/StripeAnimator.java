/*
 * Each run moves the stripes one step and must be posted again for the next; it writes the view's
 * offset field directly.
 */
package com.chartboost.sdk.view;

/**
 * One animation frame of a StripedProgressView: moves the stripes 1 dp to the right, wrapping by
 * the stripe period, and asks for a redraw.
 */
final class StripeAnimator implements Runnable {
  private final StripedProgressView view;

  StripeAnimator(StripedProgressView view) {
    this.view = view;
  }

  @Override
  public void run() {
    float density = view.getResources().getDisplayMetrics().density;
    // Stripes repeat every 2h, h being the inner height: the view's height less 4.5 dp of inset
    // on each side. The offset wraps by 2h within [-h, h), where the stripes, drawn from
    // -h + offset, cover the bar's left end.
    float h = view.getHeight() - 9.0F * density;
    // With h 20 and density 1, offset 19 becomes (19 + 1 + 20) % 40 - 20 = -20, back at the left
    // edge; a bar too short for the inset keeps offset 0.
    view.offset = h > 0 ? (view.offset + density + h) % (2.0F * h) - h : 0.0F;
    view.invalidate();
  }
}
