/*
 * WebViewController's playerState starts at STOPPED.
 */
package com.chartboost.sdk.view;

/**
 * State of the ad page's video player as the page reports it.
 */
enum PlayerState {
  PLAYING, PAUSED, STOPPED
}
