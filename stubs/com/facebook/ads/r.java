package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the second ad SDK's interstitial: it answers "no ad". a() loads and reports "no
 * fill" through the listener's a(ad, error) when one is set; b() (loaded) is false and c() shows
 * nothing.
 */
public class r implements a_2 {

    private u listener;

    public r(Context context, String placementId) {
    }

    public void a(u listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null)
            listener.a(this, new b_2()); // no fill
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
