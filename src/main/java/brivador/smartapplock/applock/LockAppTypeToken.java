/*
 * Captures the full generic type HashMap<String, String> so Gson can turn the stored locked-app
 * JSON back into that map.
 */
package brivador.smartapplock.applock;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LockAppTypeToken extends TypeToken<HashMap<String, String>> {
    final LoadLockedAppsTask loadTask;

    LockAppTypeToken(final LoadLockedAppsTask task) {
        this.loadTask = task;
    }
}
