package brivador.adapter;

import com.facebook.ads.InterstitialAd;

class DelayedDismissTask implements Runnable {
    private final InterstitialAd interstitial;

    DelayedDismissTask(ShowInterstitialListener listener, InterstitialAd interstitial) {
        this.listener = listener;
        this.interstitial = interstitial;

    }

    final ShowInterstitialListener listener;

    /**
     * Closes the manager's current dialog first, so it is gone before show() runs on the stored
     * object.
     */
    @Override
    public void run() {
        try {
            if (listener.adManager.loadingDialog != null && listener.adManager.loadingDialog.isShowing()) {
                listener.adManager.loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
        interstitial.show();
    }
}
