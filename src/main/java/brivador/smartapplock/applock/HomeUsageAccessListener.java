/*
 * A dialog button handler that opens the system usage-access settings from the home screen so the
 * user can grant that permission there.
 */
package brivador.smartapplock.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class HomeUsageAccessListener implements DialogInterface.OnClickListener {
    final HomeActivity homeActivity;

    HomeUsageAccessListener(final HomeActivity activity) {
        this.homeActivity = activity;
    }

    /* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent usageAccess = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageAccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 7 is what the home activity receives back in its result callback when the
        // settings page returns.
        this.homeActivity.startActivityForResult(usageAccess, 7);
    }
}
