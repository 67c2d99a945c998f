package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's interstitial listener: the ad listener plus d(ad) displayed and
 * e(ad) dismissed.
 */
public interface u extends c {

    void d(a_2 ad);

    void e(a_2 ad);
}
