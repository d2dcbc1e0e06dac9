/*
 * Chosen through AdConfig.bannerType, which starts as ADMOB.
 */
package com.ads.core.config;

/**
 * The network that serves the banner.
 */
public enum BannerType {
  ADMOB, FACEBOOK, INMOBI
}
