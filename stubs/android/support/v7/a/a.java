package android.support.v7.a;

import android.app.ActionBar;

/**
 * Replacement for the support library's action bar under the short name the code uses: b() hides
 * the framework's action bar.
 */
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void b() {
        actionBar.hide();
    }
}
