package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's banner sizes; c is the one the code asks for.
 */
public class f {

    public static final f c = new f();

    private f() {
    }
}
