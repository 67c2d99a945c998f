/*
 * Picks the screen that follows the splash: the unlock screen when flagLock is set in preferences,
 * otherwise registration to create a pattern. It then finishes the splash with a fade.
 */
package brivador.smartapplock.applock;

import android.content.Intent;

import brivador.adapter.ApplicationLoader;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {

        if (ApplicationLoader.prefs.getBoolean("flagLock", false))
            splashActivity.intent = new Intent(splashActivity, MainActivity.class);
        else
            splashActivity.intent = new Intent(splashActivity, RegistrationActivity.class);
        splashActivity.startActivity(splashActivity.intent);
        splashActivity.finish();
        splashActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
