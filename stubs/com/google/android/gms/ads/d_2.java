package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request; it carries nothing.
 */
public class d_2 {

    d_2() {
    }
}
