package com.facebook.ads;

/** Stand-in for the Audience Network SDK's ad: what a listener is told about. */
public interface a_2 {
}
