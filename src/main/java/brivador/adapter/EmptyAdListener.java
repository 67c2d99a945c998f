package brivador.adapter;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.u;

/**
 * Ignores every callback, so loading facebookInterstitial causes no reaction of its own.
 */
class EmptyAdListener implements u {
    EmptyAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    final AdManager adManager;

    @Override
    public void d(a_2 ad) {
    }

    @Override
    public void a(a_2 ad) {
    }

    @Override
    public void b(a_2 ad) {
    }

    @Override
    public void a(a_2 ad, b_2 adError) {
    }

    @Override
    public void c(a_2 ad) {
    }

    @Override
    public void e(a_2 ad) {
    }
}
