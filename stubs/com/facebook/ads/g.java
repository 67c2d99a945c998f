package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the second ad SDK's banner view: it answers "no ad", so a() loads nothing and the
 * view stays empty.
 */
public class g extends View implements a_2 {

    public g(Context context, String placementId, f adSize) {
        super(context);
    }

    public void a() {
    }

    public void setAdListener(c listener) {
    }

    // There is no ad, so the view takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
