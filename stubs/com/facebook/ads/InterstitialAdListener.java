package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's interstitial listener: the ad listener plus the interstitial's
 * display and dismissal.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
