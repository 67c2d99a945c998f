package brivador.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.c;

/**
 * One callback paints the parent layout dark grey. The error callback clears it to transparent
 * (0). The other callbacks do nothing.
 */
class BannerAdListener implements c {
    private final RelativeLayout layout;

    BannerAdListener(AdManager adManager, RelativeLayout layout) {
        this.adManager = adManager;
        this.layout = layout;
    }

    final AdManager adManager;

    @Override
    public void a(a_2 ad) {
        layout.setBackgroundColor(Color.parseColor("#2A2B2B"));
    }

    @Override
    public void a(a_2 ad, b_2 adError) {
        layout.setBackgroundColor(0);
    }

    @Override
    public void b(a_2 ad) {
    }

    @Override
    public void c(a_2 ad) {
    }
}
