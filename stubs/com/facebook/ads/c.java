package com.facebook.ads;

/**
 * Stand-in for the second ad SDK's ad listener: a(ad) loaded, a(ad, error) failed, b(ad) clicked,
 * c(ad) impression.
 */
public interface c {

    void a(a_2 ad);

    void a(a_2 ad, b_2 adError);

    void b(a_2 ad);

    void c(a_2 ad);
}
