package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the second ad SDK's banner view: it answers "no ad", so loadAd() loads nothing and the
 * view stays empty.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
    }

    // There is no ad, so the view takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
