/*
 * A start-up screen that registers package-change and boot/unlock receivers, asks for storage
 * permissions where needed, and then runs SplashLaunchRunnable after two seconds. scheduleStart is
 * called directly from onCreate when the permissions are already held, or from
 * onRequestPermissionsResult once both are granted. A refusal shows a toast and closes the screen.
 * Back removes the pending runnable so nothing launches after leaving.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import brivador.applock.service.InstallReciver;
import brivador.applock.service.StartupReciver;

public class SplashActivity extends AppCompatActivity {

	Intent intent;
	Handler handler = new Handler();
	
	/**
	 * Kept in a field so that onBackPressed can remove the same instance that scheduleStart
	 * posted.
	 */
	Runnable startRunnable = new SplashLaunchRunnable(this);

	public void scheduleStart() {
		handler.postDelayed(startRunnable, 2000);
	}
	
	/**
	 * Returns true when nothing needs to be asked. From API 23, a missing read or write permission
	 * sends a request with code 201 and returns false, so the start waits for the result callback.
	 * Below API 23 it always returns true.
	 */
	@SuppressLint("InlinedApi")
	boolean requestStoragePermissions() {
		boolean allPermissionsGranted = true;

		boolean permissionForWrite = ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

		boolean permissionForRead = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (permissionForWrite || permissionForRead)) {
			allPermissionsGranted = false;

			ActivityCompat.requestPermissions(this,new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE },201);
		}

		return allPermissionsGranted;
	}

	@Override
	public void onBackPressed() {
		try {
			handler.removeCallbacks(startRunnable);
		} catch (Exception e) {
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		final IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED); // whenever a new app is installed
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED); // whenever an app is replaced
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED); // whenever an existing app is removed
		// Package broadcasts carry a package: data URI, so the filter matches them only with this
		// scheme.
		packageFilter.addDataScheme("package");
		InstallReciver packageReciver = new InstallReciver();
		// Both receivers are registered on the application context, so they are not tied to this
		// activity's lifetime.
		getApplicationContext().registerReceiver(packageReciver, packageFilter);

		final IntentFilter startupFilter = new IntentFilter();
		startupFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		startupFilter.addAction(Intent.ACTION_USER_PRESENT);
		startupFilter.addCategory(Intent.CATEGORY_DEFAULT);

		StartupReciver startupReciver = new StartupReciver();
		getApplicationContext().registerReceiver(startupReciver, startupFilter);

		getSupportActionBar().hide();

		// Records the app's own package name as the last package in LockState.
		LockState.lastPackage = getPackageName();
		
		if( requestStoragePermissions() ) 
			scheduleStart();
	}
	
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int apiRequestCode,String[] permissions, int[] grantResult) {
		switch (apiRequestCode) {
		case 201: {
			// Both results must be granted, and they arrive in the order requested: write first,
			// then read.
			if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED && grantResult[1] == PackageManager.PERMISSION_GRANTED){
				scheduleStart();
			} else {
				Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
				finish();
			}
			return;
		}
		}
	}
}
