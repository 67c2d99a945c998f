/*
 * A dialog button handler that adds the new app's package to the activity's locked-app map and
 * writes the whole map back as JSON under lockedAppList. It then closes the prompt and shows the
 * ad loading dialog if an ad helper exists.
 */
package brivador.smartapplock.applock;

import android.content.DialogInterface;

import brivador.adapter.ApplicationLoader;

import com.google.gson.Gson;

class SaveLockedAppListener implements DialogInterface.OnClickListener {
    final LockNewAppActivity lockNewAppActivity;

    SaveLockedAppListener(final LockNewAppActivity activity) {
        this.lockNewAppActivity = activity;
    }

    /* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The new app's package is stored as both key and value.
        this.lockNewAppActivity.lockedApps.put(LockState.newAppPackage, LockState.newAppPackage);
        final Gson gson = new Gson();
        // The full map is serialized each time, so the stored JSON replaces the previous list
        // instead of being appended to it.
        final String hashMapString = gson.toJson(this.lockNewAppActivity.lockedApps);
        ApplicationLoader.editor.putString("lockedAppList", hashMapString);
        ApplicationLoader.editor.commit();
        this.lockNewAppActivity.finish();
        if (this.lockNewAppActivity.adHelper != null) {
            this.lockNewAppActivity.adHelper.showLoadingDialog(this.lockNewAppActivity);
        }
    }
}
