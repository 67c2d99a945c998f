/*
 * Captures the generic type HashMap<String, String> so Gson can turn the stored locked-app JSON
 * back into a map of package names.
 */
package brivador.smartapplock.applock;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LockNewAppTypeToken extends TypeToken<HashMap<String, String>> {
    final LockNewAppActivity lockNewAppActivity;

    LockNewAppTypeToken(final LockNewAppActivity activity) {
        this.lockNewAppActivity = activity;
    }
}
