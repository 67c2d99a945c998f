/*
 * Lists the device's launchable apps so each can be marked as locked, and checks that this app's
 * AccessService is enabled as an accessibility service. onCreate builds the views and the ad, then
 * shows the permission dialog unless the ManualService preference is set or the service is already
 * enabled. It then starts LoadLockedAppsTask off the main thread. loadApps fills appList from a
 * launcher query and flags entries found in the static lockedApps map, so both collections must
 * exist before it runs. Once the service is enabled, leaving the screen finishes it, and a restart
 * goes back through SplashActivity.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;
import brivador.applock.service.AccessService;
import brivador.model.AppInfo;

import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LockAppActivity extends Activity implements View.OnClickListener {

	Intent homeIntent;

	// Checks whether this app's AccessService is listed among the enabled accessibility services.
	private boolean isAccessibilityEnabled(Context context) {
		// Stays 0 when the setting is missing, so a missing ACCESSIBILITY_ENABLED reads as
		// disabled and the method returns false.
		int accessibilityEnabled = 0;
		// Entries in ENABLED_ACCESSIBILITY_SERVICES are component names of the form package/class,
		// so the match key is built the same way from this app's package and AccessService.
		final String service = getPackageName() + "/"+ AccessService.class.getCanonicalName();
		try {
			accessibilityEnabled = Settings.Secure.getInt(
					context.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			Log.v("AccessbilityService", "accessibilityEnabled = "
					+ accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			Log.e("AccessbilityService",
					"Error finding setting, default accessibility to not found: "
							+ e.getMessage());
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		if (accessibilityEnabled == 1) {
			Log.v("AccessbilityService",
					"***ACCESSIBILITY IS ENABLED*** -----------------");
			String settingValue = Settings.Secure.getString(
					context.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				// The setting is one colon-separated string; e.g. "com.other/com.other.Svc:<this
				// package>/brivador.applock.service.AccessService" yields two tokens, and the
				// second one matches and returns true.
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();

					Log.v("AccessbilityService",
							"-------------- > accessibilityService :: "
									+ accessibilityService + " " + service);
					// Compared without case, so an entry differing only in letter case still
					// counts as enabled.
					if (accessibilityService.equalsIgnoreCase(service)) {
						Log.v("AccessbilityService",
								"We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}
		} else {
			Log.v("AccessbilityService", "***ACCESSIBILITY IS DISABLED***");
		}

		return false;
	}

	
	
	/**
	 * The positive and negative buttons hand this activity to AccessibilitySettingsListener and
	 * ManualServiceListener; onCreate skips this dialog whenever the ManualService preference is
	 * true.
	 */
	private void showAccessibilityDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Permission");
		alert.setMessage(getResources().getString(R.string.app_name)
				+ " app. need a Accessbility permission without permission app. will not work. Allow BIND ACCESSIBILITY SERVICE permission to use applock so that you can use the applock feature fast and reduce battery usage.  \n\n"
				+ "\"Settings -> Accessbility -> "
				+ getResources().getString(R.string.app_name) + "\"");
		alert.setPositiveButton("PERMIT", new AccessibilitySettingsListener(this));
		alert.setNegativeButton("CANCEL", new ManualServiceListener(this));
		alert.create().show();
	}
	
	
	public void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.btnback).setOnClickListener(this);
	}
	/**
	 * Static and shared, keyed by package name; an app counts as locked only when its value equals
	 * that same package name, and it is read without a null check, so it must be filled before
	 * loadApps runs.
	 */
	public static HashMap<String, String> lockedApps;
	/**
	 * Built by loadApps in launcher-query order with the package installer appended last; it must
	 * be created before loadApps runs.
	 */
	ArrayList<AppInfo> appList;
	RecyclerView recyclerView;
	AVLoadingIndicatorView loadingIndicator;

	// Collects the launchable non-system apps (except this one) plus the package installer.
	public void loadApps() {
		PackageManager manager = getPackageManager();
		// Any exception inside this loop ends it silently, and apps added before the failure stay
		// in appList.
		try {
			
			
			Intent i = new Intent(Intent.ACTION_MAIN, null);
		    i.addCategory(Intent.CATEGORY_LAUNCHER);

		    // One entry per launcher activity, so an app with two launcher activities is added
		    // twice.
		    List<ResolveInfo> availableActivities = getPackageManager().queryIntentActivities(i,	0);
		    for(int k=0;k<availableActivities.size();k++)
		    {
		        ResolveInfo ri = availableActivities.get(k);
		        // System apps and this app's own package are skipped, so this app never appears in
		        // its own list.
		        if((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
		        		&& !ri.activityInfo.packageName
							.equalsIgnoreCase(getPackageName())) {
				 String appName = ri.activityInfo.loadLabel(getPackageManager()).toString();
				 String packageName = ri.activityInfo.packageName;
				 
					Drawable icon = ri.loadIcon(getPackageManager());
					AppInfo info = new AppInfo();
					info.setLabel(appName);
					info.setIcon(icon);
					info.setPackageName(packageName);

					String entryExists = lockedApps.get(packageName);
					if (entryExists != null) {
						if (entryExists.equals(packageName)) {
							info.setLocked(true);
						} else {
							info.setLocked(false);
						}
					} else {
						info.setLocked(false);
					}
					appList.add(info);
		        }
		    }
		} catch (Exception e) {
		}

		
		// The package installer is a system app that the filter above drops, so it is added here
		// by name; if it is not installed, the NameNotFoundException is logged and nothing is
		// added.
		try {
			ApplicationInfo packageInfo = getPackageManager()
					.getApplicationInfo("com.android.packageinstaller", 0);
			{
				AppInfo info = new AppInfo();
				info.setLabel((String) manager
						.getApplicationLabel(packageInfo));
				info.setIcon(manager.getApplicationIcon(packageInfo));
				info.setPackageName(packageInfo.packageName);

				String entryExists = lockedApps.get(packageInfo.packageName);
				if (entryExists != null) {
					if (entryExists.equals(packageInfo.packageName)) {
						info.setLocked(true);
					} else {
						info.setLocked(false);
					}
				} else {
					info.setLocked(false);
				}
				appList.add(info);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling already finishes this activity; HomeActivity is then started
		// explicitly with a fade, so back leads there.
		homeIntent = new Intent(LockAppActivity.this, HomeActivity.class);
		startActivity(homeIntent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			// The on-screen back button takes the same path as the system back key.
			onBackPressed();
			break;

		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_app);

		initViews();
		AdManager adHelper = new AdManager();
		adHelper.loadAdView((AdView) findViewById(R.id.adView));

		if (!ApplicationLoader.prefs.getBoolean("ManualService", false)) {
			if (!isAccessibilityEnabled(getApplicationContext())) {
				showAccessibilityDialog();
			}
		}

		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool is requested
		// to let this load run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new LoadLockedAppsTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new LoadLockedAppsTask(this).execute();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Once the service is enabled, this screen does not stay in the back stack after the user
		// leaves it, e.g. to open accessibility settings.
		if (isAccessibilityEnabled(getApplicationContext())) {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen goes through the splash screen again
		Intent i = new Intent(getApplicationContext(), SplashActivity.class);
		// CLEAR_TOP removes any activities above an existing SplashActivity, and finish() drops
		// this screen so it is rebuilt from scratch.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
