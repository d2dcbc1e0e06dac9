package com.facebook.ads;

/** Stand-in for the Audience Network SDK's banner size; a is the standard banner. */
public final class k {
  public static final k a = new k();
}
