package com.amnix.materiallockview;

import java.util.List;

/**
 * Replacement for the pattern lock view library's listener: a() a pattern starts, b() it is
 * cleared, a(cells, digits) the finger lifted. Each does nothing until overridden.
 */
public class o {

    public void a() {
    }

    public void b() {
    }

    public void a(List<g> pattern, String simplePattern) {
    }
}
