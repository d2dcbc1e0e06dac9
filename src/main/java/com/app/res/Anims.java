/*
 * Copies R.anim ids into constants: ten in animations, from in1000 to in3250 in 250 ms steps, plus
 * out.
 */
package com.app.res;

/**
 * Interstitial transition animations in res/anim, named for their duration in milliseconds.
 */
public final class Anims {
  public static final int in1000 = R.anim.in1000;
  public static final int in1250 = R.anim.in1250;
  public static final int in1500 = R.anim.in1500;
  public static final int in1750 = R.anim.in1750;
  public static final int in2000 = R.anim.in2000;
  public static final int in2250 = R.anim.in2250;
  public static final int in2500 = R.anim.in2500;
  public static final int in2750 = R.anim.in2750;
  public static final int in3000 = R.anim.in3000;
  public static final int in3250 = R.anim.in3250;
  public static final int out = R.anim.out;
}
