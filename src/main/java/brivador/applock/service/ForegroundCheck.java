/*
 * Finds the package in front and, if it is in the saved locked-app map while the lock is armed,
 * opens MainActivity as the lock screen. On Lollipop and later it reads usage stats from the last
 * ten seconds and takes the entry with the latest last-used time; on older releases it asks
 * ActivityManager for the top task. The result lands in the owning service's foregroundPackage, so
 * a lookup that finds nothing keeps the previous value. LockState.isLockEnabled is the arm switch:
 * a package name containing "launcher" or "home" sets it, and opening the lock screen clears it.
 */
package brivador.applock.service;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import brivador.adapter.ApplicationLoader;
import brivador.smartapplock.applock.LockState;
import brivador.smartapplock.applock.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

class ForegroundCheck implements Runnable	{
	final PollTask task;
	ForegroundCheck(PollTask owner)	{
		super();
		task = owner;
	}
	@SuppressLint("NewApi")
	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager mUsageStatsManager = (UsageStatsManager) task.service.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
			// The window runs from now minus 10,000 ms to now; without usage access granted the
			// list comes back empty and foregroundPackage stays as it was.
			List<UsageStats> applist = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,time - 1000*10, time);
			if (applist != null && applist.size() > 0){
				SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
				for (UsageStats usageStats : applist) {
					// Keyed by last-used time, so lastKey gives the most recent app; for entries
					// used at 1000 and 1500 the 1500 one wins, and two apps with the same time
					// keep only the later one in the list.
					mySortedMap.put(usageStats.getLastTimeUsed(),usageStats); 
				}
				if (mySortedMap != null && !mySortedMap.isEmpty()) { 
					task.service.foregroundPackage = mySortedMap.get( mySortedMap.lastKey()).getPackageName(); 
				}
			}
		} else { 
			// getRunningTasks(1) returns at most the top task, and get(0) expects at least one.
			task.service.foregroundPackage = task.service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
		}
		Log.d("Application Package : ",task.service.foregroundPackage + "");
		Gson gson = new Gson();
		String json = ApplicationLoader.prefs.getString("lockedAppList", null);
		TypeToken<HashMap<String, String>> token = new ForegroundTypeToken(this);
		if (json != null) {
			HashMap<String, String> retrievedMap = gson.fromJson(json, token.getType());
			// A null foregroundPackage looks up a null key, which a HashMap answers with null, so
			// no lock follows.
			String app = retrievedMap.get(task.service.foregroundPackage);
			// A launcher in the foreground re-arms the lock
			if (task.service.foregroundPackage != null && (task.service.foregroundPackage.contains("launcher")|| task.service.foregroundPackage.contains("home"))) {
				LockState.isLockEnabled = true;
			}
			// Locks only while armed and only when the entry's value equals the package; clearing
			// isLockEnabled stops the next poll, 700 ms later, from opening the lock again for the
			// same app.
			if (LockState.isLockEnabled && app!=null && app.equals(task.service.foregroundPackage)) {
				LockState.lastPackage = task.service.foregroundPackage;
				LockState.isLockEnabled = false;
				LockState.exitAfterUnlock = true;
				Intent relockIntent = new Intent(task.service.getApplicationContext(), MainActivity.class);
				relockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				relockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// setFlags discards the two flags added above, leaving NEW_TASK, CLEAR_TASK and
				// BROUGHT_TO_FRONT.
				relockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				relockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				relockIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				relockIntent.putExtra("pkname", task.service.foregroundPackage);
				task.service.startActivity(relockIntent);
			}
		}
	}
}
