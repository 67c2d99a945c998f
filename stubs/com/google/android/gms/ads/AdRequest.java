package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request; it carries nothing. Its Builder's build() makes one.
 */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
