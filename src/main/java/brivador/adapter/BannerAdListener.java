package brivador.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * A loaded banner paints the parent layout dark grey. An error clears it to transparent. The other
 * callbacks do nothing.
 */
class BannerAdListener implements AdListener {
    private final RelativeLayout layout;

    BannerAdListener(AdManager adManager, RelativeLayout layout) {
        this.adManager = adManager;
        this.layout = layout;
    }

    final AdManager adManager;

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setBackgroundColor(Color.parseColor("#2A2B2B"));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        layout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
