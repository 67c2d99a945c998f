package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's ad type, which its listeners receive.
 */
public interface Ad {
}
