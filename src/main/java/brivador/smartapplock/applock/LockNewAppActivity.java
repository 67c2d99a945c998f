/*
 * Asks whether a newly seen app, whose label is in LockState.newAppLabel, should be locked.
 * onCreate loads the locked-app map from the lockedAppList preference as JSON and keeps an empty
 * map when none is stored. It then creates adHelper before showing the dialog, an order that
 * matters because showLockDialog uses adHelper. OK goes to SaveLockedAppListener and CANCEL to
 * DismissLockNewAppListener, each given this activity.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LockNewAppActivity extends Activity {

	HashMap<String, String> lockedApps;
	AdManager adHelper;
	
	
	@SuppressLint("NewApi")
	private void showLockDialog()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		alert.setTitle(getResources().getString(R.string.app_name));
		alert.setMessage("Do you want to lock \""+
		LockState.newAppLabel+"\"?");
		alert.setPositiveButton("OK",new SaveLockedAppListener(this));
		alert.setNegativeButton("CANCEL",new DismissLockNewAppListener(this));

		Dialog d = alert.create();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starts from the dialog's own window attributes so only size and gravity change: wrap
		// content, centered, and a touch outside does not dismiss it.
		params.copyFrom(d.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height= WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity=Gravity.CENTER;
		d.setCanceledOnTouchOutside(false);
		d.getWindow().setAttributes(params);
        d.show();
        adHelper.loadFacebookInterstitial(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_new_app);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		lockedApps = new HashMap<>();
		
		Gson gson = new Gson();
		String json = ApplicationLoader.prefs.getString("lockedAppList",null);
		// Gson needs the full generic type to rebuild a HashMap<String, String>, which the type
		// token's getType supplies.
		Type type = new LockNewAppTypeToken(this).getType();
		if(json!=null){
		 lockedApps = gson.fromJson(json, type);
		}
		adHelper = new AdManager();
		showLockDialog();
	}
}
