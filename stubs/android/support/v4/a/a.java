package android.support.v4.a;

import android.app.Activity;

/**
 * Replacement for the support library's activity helper under the short name the code uses: the
 * permission check it inherits, and a(activity, permissions, requestCode), the framework's
 * permission request.
 */
public class a extends android.support.v4.b.a {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
