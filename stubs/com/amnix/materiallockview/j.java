package com.amnix.materiallockview;

/**
 * Replacement for the pattern lock view library's display modes: Correct draws the path in the
 * normal colour, Wrong in red.
 */
public enum j {
    Correct, Wrong
}
