/*
 * Handles two broadcasts. On boot, if the "ManualService" flag is set and the saved locked-app map
 * has at least one entry, it starts ApplockService. On user-present, if the last package recorded
 * in LockState is in the locked map, it disarms the automatic check, sets exit-after-unlock and
 * opens MainActivity. The boot and user-present checks are independent, so one broadcast can only
 * match one of them.
 */
package brivador.applock.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import brivador.adapter.ApplicationLoader;
import brivador.smartapplock.applock.LockState;
import brivador.smartapplock.applock.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StartupReciver extends BroadcastReceiver {
	SharedPreferences prefs;
	HashMap<String, String> lockedApps;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intentStartReceiver) {
		prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// AccessService.onDestroy writes this flag as true; with the default false nothing starts
		// on boot.
		if(ApplicationLoader.prefs.getBoolean("ManualService", false)){
			if(intentStartReceiver.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
				lockedApps = new HashMap<String,String>();
				Gson gson = new Gson();
				String json = ApplicationLoader.prefs.getString("lockedAppList", null);
				TypeToken<HashMap<String, String>> token = new StartupLockedTypeToken(this);
				if (json != null) {
					HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
					lockedApps = retrievedMap;
					// A saved empty map "{}" parses to size 0 and skips the start.
					if (lockedApps.size() > 0) {
						Intent i = new Intent(context, ApplockService.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startService(i);
					}
				}
			}
		}
		if(intentStartReceiver.getAction().equals(Intent.ACTION_USER_PRESENT)){
			Gson gson = new Gson();
			String json = ApplicationLoader.prefs.getString("lockedAppList", null);
			TypeToken<HashMap<String, String>> token = new StartupResumeTypeToken(this);
			if (json != null) {
				HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
				// AccessService and ForegroundCheck set lastPackage to the locked package when
				// they lock, and to the launcher when it comes to the front, so a match here means
				// a locked app was in front when the screen went off; a null lastPackage finds
				// nothing.
				String str = retrievedMap.get(LockState.lastPackage);
				if(str != null && str.equals(LockState.lastPackage)){
					LockState.lastPackage = str;
					// With isLockEnabled false, ForegroundCheck does not open a second lock screen
					// until the launcher re-arms it.
					LockState.isLockEnabled = false;
					LockState.exitAfterUnlock =  true;
					Intent i = new Intent(context, MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					context.startActivity(i);
				} 
			}
		}
	}
}
