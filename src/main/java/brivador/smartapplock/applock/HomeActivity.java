/*
 * Main menu linking to the theme, app-lock list and settings screens plus a popup privacy menu,
 * with a banner ad loaded on create. On Lollipop and later it checks the usage-stats app-op and,
 * when it is not allowed, shows a dialog whose PERMIT button is handled by
 * HomeUsageAccessListener. usageAccessGranted decides whether the screen closes itself on pause,
 * and coming back to a stopped instance always goes through SplashActivity instead of resuming
 * here.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.RelativeLayout;

import brivador.adapter.AdManager;

import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements View.OnClickListener {
	boolean usageAccessGranted;
	Intent nextIntent;
	private void showUsagePermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission");
		String strName = getResources().getString(R.string.app_name);
		// Shown only when usage access is missing; CANCEL has no listener and only dismisses the
		// dialog.
		builder.setMessage(strName + " app. need a special permission without permission application will not work properly.");
		builder.setPositiveButton("PERMIT", new HomeUsageAccessListener(this));
		builder.setNegativeButton("CANCEL", null);
		builder.create().show();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The fade animation replaces the default exit transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btntheme:
			nextIntent = new Intent(HomeActivity.this, ThemeActivity.class);
			startActivity(nextIntent);
			// Each navigation finishes this screen so it is not left under the next one in the
			// back stack.
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btnpp:
			// Cleared here, so a later onPause no longer finishes this activity.
			usageAccessGranted = false;
			PopupMenu popup = new PopupMenu(this, findViewById(R.id.btnpp));
			popup.getMenuInflater().inflate(R.menu.privacy, popup.getMenu());
			popup.setOnMenuItemClickListener(new HomePrivacyMenuListener(this));
			popup.show();
			break;
		case R.id.btnlockapp:
			nextIntent = new Intent(HomeActivity.this, LockAppActivity.class);
			startActivity(nextIntent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btnsetting:
			nextIntent = new Intent(HomeActivity.this, SettingActivity.class);
			startActivity(nextIntent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		default:
			break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.btnlockapp).setOnClickListener(this);
		findViewById(R.id.btnsetting).setOnClickListener(this);
		findViewById(R.id.btntheme).setOnClickListener(this);
		findViewById(R.id.btnpp).setOnClickListener(this);
		AdManager adManager = new AdManager();
		adManager.loadAdView((AdView)findViewById(R.id.adView));
		RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.adcontent);
		adManager.showBanner(getApplicationContext(), containerLayout, true);
		// Below Lollipop the check is skipped and usageAccessGranted stays false, so onPause never
		// finishes the activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			// checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts as
			// granted, so MODE_DEFAULT or MODE_IGNORED shows the dialog.
			int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), getPackageName());
			usageAccessGranted = mode == AppOpsManager.MODE_ALLOWED;
			if (!usageAccessGranted) {
				showUsagePermissionDialog();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// With access granted, leaving the screen finishes it; without it the activity stays
		// alive, and returning to it runs onRestart.
		if (usageAccessGranted) {
			finish();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// CLEAR_TOP removes activities above an existing SplashActivity in the task, and finishing
		// here means any return after onStop goes through SplashActivity.
		Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
		splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(splashIntent);
		finish();
	}
}
