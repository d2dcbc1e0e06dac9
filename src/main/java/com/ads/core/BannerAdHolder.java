package com.ads.core;

/**
 * Holder for a banner ad; only AdManager's bannerAdHolder field has this type.
 */
public final class BannerAdHolder {
}
