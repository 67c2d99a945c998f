package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the second ad SDK's interstitial: it answers "no ad". loadAd() reports "no fill"
 * through the listener's onError when one is set; isAdLoaded() is false and show() shows nothing.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError()); // no fill
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
