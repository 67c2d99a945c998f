/*
 * Watches window-state changes through the accessibility framework and, when a package from the
 * saved locked-app map comes to the front, opens MainActivity as the lock screen for it. Each
 * event records the package in a static field, compares it with the default home app and looks it
 * up in the JSON map stored under "lockedAppList". LockState.lastPackage is shared with the other
 * lock paths: the home screen resets it, and a match sets it so later events from the same package
 * do not open the lock again. When the service is destroyed it sets a preference flag and starts
 * the polling ApplockService.
 */
package brivador.applock.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import brivador.adapter.ApplicationLoader;
import brivador.smartapplock.applock.LockState;
import brivador.smartapplock.applock.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AccessService extends AccessibilityService{
	Intent restartIntent; 
	public static String currentPackage;
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Kept static so other classes can read the package of the latest event; an event without
		// a package leaves it null and ends handling at the next check.
		currentPackage = (String) event.getPackageName();
		if (currentPackage == null)
			return;
		PackageManager manager = getPackageManager();
		Intent myIntent = new Intent(Intent.ACTION_MAIN);
		myIntent.addCategory(Intent.CATEGORY_HOME);
		// The default launcher is resolved on every event; when it is the front package,
		// lastPackage becomes the launcher, which clears the previously locked package so
		// reopening that app locks again.
		ResolveInfo res = manager.resolveActivity(myIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		String currentHomePackage = res.activityInfo.packageName;
		if (currentPackage.equals(currentHomePackage)) {
			LockState.lastPackage = currentPackage;
		}
		Log.d("Package Name:", currentPackage);
		Gson gson = new Gson();
		String json = ApplicationLoader.prefs.getString("lockedAppList", null);
		TypeToken<HashMap<String, String>> token = new LockedAppsTypeToken(this);
		if (json != null) {
			HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
			String str = retrievedMap.get(currentPackage);
			// Only an entry whose value equals its own key counts as locked, and a package equal
			// to lastPackage is skipped so repeated events from an app already handled do not
			// relaunch the lock.
			if(!currentPackage.equals(LockState.lastPackage) && str != null && str.equals(currentPackage)){
				LockState.lastPackage = currentPackage;
				LockState.isLockEnabled = false;
				LockState.exitAfterUnlock = true;
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// setFlags replaces the two flags added above, so the intent ends with NEW_TASK,
				// CLEAR_TASK and BROUGHT_TO_FRONT; NEW_TASK is needed to start an activity from a
				// service context.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				i.putExtra("pkname", currentPackage);
				startActivity(i);
			}
		}
	}
	@Override
	public void onInterrupt() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// "ManualService" is the flag StartupReciver checks at boot before starting
		// ApplockService; commit writes it synchronously before the service is started.
		ApplicationLoader.editor.putBoolean("ManualService", true);
		ApplicationLoader.editor.commit();
		restartIntent = new Intent(getApplicationContext(), ApplockService.class);
		startService(restartIntent);
	}
	@Override
	protected void onServiceConnected() {
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// Only window-state changes are delivered, which fire when an activity or dialog comes to
		// the front.
		info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
		setServiceInfo(info);
	}
}
