package android.support.v4.b;

import android.content.Context;
import android.os.Process;

/**
 * Replacement for the support library's context helper under the short name the code uses:
 * a(context, permission) is the framework's permission check for this process.
 */
public class a {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
