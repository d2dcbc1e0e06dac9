package com.chartboost.sdk.model;

/**
 * Stand-in for the Chartboost SDK's ad unit: the ad's id, its HTML and its tracking data, and
 * whether its video was seen to the end.
 */
public final class AdUnit {
  private final String adId;

  public final String html;

  public final TrackingData trackingData;

  public boolean videoCompleted;

  public AdUnit(String adId, String html, TrackingData trackingData) {
    this.adId = adId;
    this.html = html;
    this.trackingData = trackingData;
  }

  public String getAdId() {
    return adId;
  }

  public void markVideoCompleted() {
    videoCompleted = true;
  }
}
