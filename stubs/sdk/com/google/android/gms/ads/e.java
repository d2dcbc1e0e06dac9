package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request builder. */
public final class e {
  public d_2 a() {
    return new d_2();
  }
}
