/*
 * A dialog button handler on the lock-app screen that records the user's choice by setting the
 * ManualService preference to true.
 */
package brivador.smartapplock.applock;

import android.content.DialogInterface;

import brivador.adapter.ApplicationLoader;

class ManualServiceListener implements DialogInterface.OnClickListener {
    final LockAppActivity lockAppActivity;

    ManualServiceListener(final LockAppActivity activity) {
        this.lockAppActivity = activity;
    }

    /* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ApplicationLoader.editor.putBoolean("ManualService", true);
        // commit() writes synchronously, so the flag is stored before onClick returns.
        ApplicationLoader.editor.commit();
    }
}
