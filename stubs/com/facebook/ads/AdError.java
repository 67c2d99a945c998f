package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's ad error; the stand-ins report only "no fill".
 */
public class AdError {

    AdError() {
    }
}
