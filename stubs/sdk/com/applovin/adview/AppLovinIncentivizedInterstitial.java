package com.applovin.adview;

/** Stand-in for the AppLovin SDK's rewarded interstitial; only its type is used. */
public final class AppLovinIncentivizedInterstitial {
}
