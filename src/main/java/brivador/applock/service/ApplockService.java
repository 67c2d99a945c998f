/*
 * Keeps a background poll running that every 700 ms posts a ForegroundCheck to the main thread,
 * where the foreground package is detected and the lock screen opened when needed. PollTask runs
 * on the Timer thread and only posts; ForegroundCheck reads and writes this service's
 * activityManager and foregroundPackage fields. onStartCommand replaces any earlier timer.
 * onDestroy schedules a one-shot alarm that restarts the service unless
 * LockState.serviceStopRequested was set, and onTaskRemoved schedules one on every call.
 */
package brivador.applock.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import brivador.smartapplock.applock.LockState;

import java.util.Timer;
import java.util.TimerTask;

public class ApplockService extends Service {
	ActivityManager activityManager;
	/**
	 * Built during construction on the service's main thread, so every posted ForegroundCheck runs
	 * on the main looper.
	 */
	Handler handler = new Handler();
	Timer pollTimer;
	TimerTask pollTask;
	String foregroundPackage;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both fields are assigned only in onStartCommand, so these calls assume the service was
		// started, not only created.
		pollTimer.cancel();
		pollTask.cancel();
		// The flag is consumed here, so a requested stop skips the restart once and the next
		// destroy restarts again.
		if (LockState.serviceStopRequested) {
			LockState.serviceStopRequested = false;
		} else {
			// Schedule a restart of this service
			Intent restartService = new Intent(getApplicationContext(),
					this.getClass());
			restartService.setPackage(getPackageName());
			// Request code 1 with FLAG_ONE_SHOT matches the PendingIntent built in onTaskRemoved
			// for the same service intent.
			PendingIntent restartServicePI = PendingIntent.getService(
					getApplicationContext(), 1, restartService,
					PendingIntent.FLAG_ONE_SHOT);
			AlarmManager alarmManager = (AlarmManager) getApplicationContext()
					.getSystemService(Context.ALARM_SERVICE);
			// The alarm is due 1 ms later; ELAPSED_REALTIME does not wake the device, so while it
			// sleeps the restart waits until it wakes.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + 1, restartServicePI);
		}
	}
	@Override
	public int onStartCommand(Intent i, int f, int sId) {
		// Cancelling the previous timer keeps repeated start commands from stacking several polls.
		if (pollTimer != null)
			pollTimer.cancel();
		pollTask = new PollTask(this);
		pollTimer = new Timer();
		pollTimer.schedule(pollTask, 0, 700);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	@SuppressLint("NewApi")
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Intent restartServiceIntent = new Intent(getApplicationContext(),
				this.getClass());
		restartServiceIntent.setPackage(getPackageName());
		PendingIntent restartServicePendingIntent = PendingIntent.getService(
				getApplicationContext(), 1, restartServiceIntent,
				PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		alarmService.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + 1000,
				restartServicePendingIntent);
		super.onTaskRemoved(rootIntent);
	}
}
