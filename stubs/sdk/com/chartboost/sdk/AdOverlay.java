package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's overlay shown over an ad; only its type is used here.
 */
public class AdOverlay {
}
