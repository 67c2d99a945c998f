package brivador.adapter;

import android.os.Handler;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.r;
import com.facebook.ads.u;

/**
 * Manages the loading dialog opened by showFacebookInterstitial.
 */
class InterstitialAdListener implements u {
    private final r interstitial;

    InterstitialAdListener(AdManager adManager, r interstitial) {
        this.adManager = adManager;
        this.interstitial = interstitial;
    }

    final AdManager adManager;

    @Override
    public void d(a_2 ad) {
    }

    /**
     * Waits 1000 ms. Then DelayedDismissTask closes the dialog and calls c() on the same object.
     */
    @Override
    public void a(a_2 ad) {
        new Handler().postDelayed(new DelayedDismissTask(this, interstitial), 1000);
    }

    @Override
    public void b(a_2 ad) {
    }

    /**
     * On the error path only the dialog is closed, and c() is never called.
     */
    @Override
    public void a(a_2 ad, b_2 adError) {
        try {
            if (adManager.loadingDialog != null && adManager.loadingDialog.isShowing()) {
                adManager.loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void c(a_2 ad) {
    }

    @Override
    public void e(a_2 ad) {
    }
}
