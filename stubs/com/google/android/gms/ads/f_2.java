package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request builder: a() builds a request.
 */
public class f_2 {

    public d_2 a() {
        return new d_2();
    }
}
