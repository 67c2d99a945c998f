package brivador.adapter;

import com.facebook.ads.r;

class DelayedDismissTask implements Runnable {
    private final r interstitial;

    DelayedDismissTask(InterstitialAdListener listener, r interstitial) {
        this.listener = listener;
        this.interstitial = interstitial;

    }

    final InterstitialAdListener listener;

    /**
     * Closes the manager's current dialog first, so it is gone before c() runs on the stored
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
        interstitial.c();
    }
}
