/*
 * Package-private string constants that name the events an ad page can report, from log levels and
 * open through video playback state, video durations, tracking, refresh, content loading and
 * hiding a custom view. The class is final and has no methods, so it only supplies values for code
 * in the same package to compare against.
 */
package com.chartboost.sdk.view;

/**
 * Event types the ad page sends through the JS prompt bridge.
 */
final class WebViewProtocol {
  static final String DEBUG = "debug";
  static final String INFO = "info";
  static final String ERROR = "error";
  static final String OPEN = "open";
  static final String VIDEO_PLAYING = "videoPlaying";
  static final String VIDEO_PAUSED = "videoPaused";
  static final String VIDEO_REPLAY = "videoReplay";
  static final String VIDEO_ENDED = "videoEnded";
  static final String CURRENT_DURATION = "currentVideoDuration";
  static final String TOTAL_DURATION = "totalVideoDuration";
  static final String TRACKING = "tracking";
  static final String REFRESH = "refresh";
  static final String LOAD_CONTENT = "loadContent";
  static final String HIDE_CUSTOM_VIEW = "hideCustomView";
}
