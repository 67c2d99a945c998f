package android.support.v7.a;

import android.app.Activity;

/**
 * Replacement for the support library's compat activity under the short name the code uses: a
 * framework Activity whose g() gives its action bar.
 */
public class q extends Activity {

    public a g() {
        return new a(getActionBar());
    }
}
