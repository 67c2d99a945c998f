/*
 * A dialog button handler that closes the new-app lock prompt without saving anything, then shows
 * the ad helper's loading dialog if there is one.
 */
package brivador.smartapplock.applock;

import android.content.DialogInterface;

class DismissLockNewAppListener implements DialogInterface.OnClickListener {
    final LockNewAppActivity lockNewAppActivity;

    DismissLockNewAppListener(final LockNewAppActivity activity) {
        this.lockNewAppActivity = activity;
    }

    /* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.lockNewAppActivity.finish();
        // adHelper can be null, so the loading dialog is skipped then; finish() has already run
        // either way.
        if (this.lockNewAppActivity.adHelper != null) {
            this.lockNewAppActivity.adHelper.showLoadingDialog(this.lockNewAppActivity);
        }
    }
}
