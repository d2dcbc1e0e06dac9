package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.internal.b_2;

/**
 * Stand-in for the Audience Network SDK's banner view: a is its controller, b its listener, c
 * whether a load was started. A click on the view reports a click to the listener.
 */
public final class l extends LinearLayout implements a_2 {
  public b_2 a;
  public i b;
  public boolean c;
  private final String placementId;
  private final k size;

  public l(Context context, String placementId, k size) {
    super(context);
    this.placementId = placementId;
    this.size = size;
    a = new b_2(this);
    setOnClickListener(v -> {
      if (b != null) {
        b.a();
      }
    });
  }

  public void setAdListener(i listener) {
    b = listener;
  }
}
