package com.facebook.ads;

/** Stand-in for the Audience Network SDK's ad listener. */
public interface i {
  /** The ad was clicked. */
  void a();

  /** The ad failed to load. */
  void a(h error);

  /** The ad loaded. */
  void a(a_2 ad);
}
