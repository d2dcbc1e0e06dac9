package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad size; a is the standard banner. */
public final class f {
  public static final f a = new f();
}
