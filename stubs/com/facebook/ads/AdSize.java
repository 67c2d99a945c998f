package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's banner sizes; BANNER_HEIGHT_50 is the one the code asks for.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
