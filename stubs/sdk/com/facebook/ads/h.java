package com.facebook.ads;

/** Stand-in for the Audience Network SDK's ad error; i is its message. */
public final class h {
  public final String i;

  public h(String message) {
    i = message;
  }
}
