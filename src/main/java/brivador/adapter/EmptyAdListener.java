/*
 * Interstitial listener whose callbacks all do nothing; loadFacebookInterstitial attaches it, so
 * the ad loads with no reaction and its readiness is later polled through isAdLoaded.
 */
package brivador.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class EmptyAdListener implements InterstitialAdListener {
    EmptyAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    final AdManager adManager;

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
