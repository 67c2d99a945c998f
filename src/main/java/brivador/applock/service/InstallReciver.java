/*
 * Reacts to package-added broadcasts: when the "NewLock" preference is on and the install is not
 * an update, it stores the new package name and label in LockState and opens LockNewAppActivity.
 * The Intent and Context of the latest broadcast are kept in fields. Package-removed broadcasts
 * are matched but do nothing.
 */
package brivador.applock.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import brivador.adapter.ApplicationLoader;
import brivador.smartapplock.applock.LockNewAppActivity;
import brivador.smartapplock.applock.LockState;

public class InstallReciver extends BroadcastReceiver {
	Intent lastIntent;
	Context context;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent i) {
		this.context = context;
		this.lastIntent = i;
		if(i.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
			// EXTRA_REPLACING is true when an installed app is updated, so only first installs
			// prompt.
			if(ApplicationLoader.prefs.getBoolean("NewLock", false) && !i.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
				try {
					Uri uri = i.getData();
					// Package broadcasts carry a "package:" URI whose scheme-specific part is the
					// package name.
					LockState.newAppPackage = (uri!=null)?uri.getSchemeSpecificPart():null;
					PackageManager packageManager = context.getPackageManager();
					// If the package cannot be found this throws NameNotFoundException and no
					// activity opens, though newAppPackage stays set.
					ApplicationInfo ai = packageManager.getApplicationInfo(LockState.newAppPackage, PackageManager.GET_META_DATA);
					LockState.newAppLabel = (String) packageManager.getApplicationLabel(ai);
					Intent p = new Intent(context, LockNewAppActivity.class);
					// NEW_TASK is required because a receiver's context is not an activity.
					p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(p);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else if (i.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
			
		}
	}
}
