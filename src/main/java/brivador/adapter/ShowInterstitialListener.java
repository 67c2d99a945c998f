package brivador.adapter;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

/**
 * Manages the loading dialog opened by showFacebookInterstitial.
 */
class ShowInterstitialListener implements com.facebook.ads.InterstitialAdListener {
    private final InterstitialAd interstitial;

    ShowInterstitialListener(AdManager adManager, InterstitialAd interstitial) {
        this.adManager = adManager;
        this.interstitial = interstitial;
    }

    final AdManager adManager;

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Waits 1000 ms. Then DelayedDismissTask closes the dialog and calls show() on the same object.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        new Handler().postDelayed(new DelayedDismissTask(this, interstitial), 1000);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * On the error path only the dialog is closed, and show() is never called.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            if (adManager.loadingDialog != null && adManager.loadingDialog.isShowing()) {
                adManager.loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
