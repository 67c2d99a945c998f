/*
 * A dialog button handler that takes the user from the lock-app screen to the system accessibility
 * settings page, using the activity it was built with to start it.
 */
package brivador.smartapplock.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AccessibilitySettingsListener implements DialogInterface.OnClickListener {
    /**
     * The activity used as the launch context; it is set once in the constructor.
     */
    final LockAppActivity lockAppActivity;

    AccessibilitySettingsListener(final LockAppActivity activity) {
        this.lockAppActivity = activity;
    }

    /* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Opens the system accessibility settings.
        this.lockAppActivity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
