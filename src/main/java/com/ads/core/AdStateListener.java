package com.ads.core;

/**
 * Ad state hooks the game may hand to AdManager; nothing calls any yet.
 */
public interface AdStateListener {
}
