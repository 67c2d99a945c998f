/*
 * A settings screen that toggles stored options and starts the flows for changing the lock or the
 * security question. Each toggle row reads a boolean from ApplicationLoader.prefs, writes its
 * opposite through ApplicationLoader.editor and swaps the radio image. onCreate draws every image
 * from the same keys, so the screen matches what is stored. The change-lock and question rows set
 * LockState.resetToSettings before starting their activity, which then saves only the changed
 * parts and returns here.
 */
package brivador.smartapplock.applock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;

import com.google.android.gms.ads.AdView;

public class SettingActivity extends Activity implements View.OnClickListener {

	Intent intent;
    ImageView patternVisibleCheckbox,fingerprintCheckbox,newLockCheckbox;
    AdManager adHelper;

    /**
     * True only when fingerprint hardware is reported. From API 23 the USE_FINGERPRINT permission
     * must also be granted; below that, the support-library manager is asked. Any exception leaves
     * the result false, so a failing check reads as unsupported.
     */
    @SuppressLint("NewApi")
    private boolean isFingerprintAvailable() {
        boolean isHardwareSupported = false;
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isHardwareSupported = (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.USE_FINGERPRINT)
                        == PackageManager.PERMISSION_GRANTED &&
                        getApplicationContext().getSystemService(FingerprintManager.class).isHardwareDetected());
            }else {
                FingerprintManagerCompat fm = FingerprintManagerCompat.from(getApplicationContext());
                isHardwareSupported = fm.isHardwareDetected();
            }

        }catch (Exception e){

        }
        return isHardwareSupported;
    }

	/**
	 * Caches the three radio images and routes all six rows to onClick. It must run after
	 * setContentView.
	 */
	public void bindViews() {
        patternVisibleCheckbox = (ImageView) findViewById(R.id.cbpatternvisible);
        fingerprintCheckbox = (ImageView) findViewById(R.id.cbfingerprint);
        newLockCheckbox = (ImageView) findViewById(R.id.cblocknewapp);

		findViewById(R.id.btnback).setOnClickListener(this);
		findViewById(R.id.rlsetlock).setOnClickListener(this);
		findViewById(R.id.rlpatternVisible).setOnClickListener(this);
        findViewById(R.id.rlfingerprint).setOnClickListener(this);
        findViewById(R.id.rllocknewapp).setOnClickListener(this);
        findViewById(R.id.rlsecurityQestion).setOnClickListener(this);
	}

	/**
	 * Back always opens HomeActivity and finishes this screen.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		intent = new Intent(SettingActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			onBackPressed();
			break;

		case R.id.rlsetlock:
			// With this flag set, RegistrationActivity saves the new code straight away and
			// returns here instead of asking for a security question.
			LockState.resetToSettings = true;
			intent = new Intent(SettingActivity.this,
					RegistrationActivity.class);
			startActivity(intent);

			finish();

			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.rlpatternVisible:
            // A missing key reads as false, so the first tap turns the option on. NewLock below
            // follows the same toggle rule.
            if (ApplicationLoader.prefs.getBoolean("PatternVisible", false)) {
                ApplicationLoader.editor.putBoolean("PatternVisible", false);
                patternVisibleCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
            } else {
                ApplicationLoader.editor.putBoolean("PatternVisible", true);
                patternVisibleCheckbox.setBackgroundResource(R.drawable.radio_chekd);
            }

            ApplicationLoader.editor.commit();
			break;

			case R.id.rllocknewapp:
                if (ApplicationLoader.prefs.getBoolean("NewLock", false)) {
                    ApplicationLoader.editor.putBoolean("NewLock", false);
                    newLockCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
                } else {
                    ApplicationLoader.editor.putBoolean("NewLock", true);
                    newLockCheckbox.setBackgroundResource(R.drawable.radio_chekd);
                }

                ApplicationLoader.editor.commit();
                break;

		case R.id.rlsecurityQestion:
			// With the flag set, SecurityQuestionActivity hides the email field and replaces only
			// the question and answer.
			LockState.resetToSettings = true;
			intent = new Intent(
					getApplicationContext(),
					SecurityQuestionActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

			case R.id.rlfingerprint:
                // Without detected hardware the stored value is left alone and a toast explains
                // why.
                if (isFingerprintAvailable()) {
                    if (ApplicationLoader.prefs.getBoolean("Fingerprint", false)) {
                        ApplicationLoader.editor.putBoolean("Fingerprint", false);
                        fingerprintCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
                    } else {
                        ApplicationLoader.editor.putBoolean("Fingerprint", true);
                        fingerprintCheckbox.setBackgroundResource(R.drawable.radio_chekd);
                    }

                    ApplicationLoader.editor.commit();
                } else {
                    Toast.makeText(getApplicationContext(), "Fingerprint not supported.", Toast.LENGTH_LONG).show();
                }
                break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		 adHelper = new AdManager();
        AdView adView = (AdView) findViewById(R.id.adView);
        adHelper.loadAdView(adView);
		bindViews();

        if (ApplicationLoader.prefs.getBoolean("PatternVisible", false)){
            patternVisibleCheckbox.setBackgroundResource(R.drawable.radio_chekd);
        }else{
            patternVisibleCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
        }

        // A grey background marks the fingerprint row when no hardware is found. The row still
        // takes clicks, which onClick answers with a toast.
        if(!isFingerprintAvailable()){
            findViewById(R.id.rlfingerprint).setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        if (ApplicationLoader.prefs.getBoolean("Fingerprint", false)){
            fingerprintCheckbox.setBackgroundResource(R.drawable.radio_chekd);
        }else{
            fingerprintCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
        }

        if (ApplicationLoader.prefs.getBoolean("NewLock", false)){
            newLockCheckbox.setBackgroundResource(R.drawable.radio_chekd);
        }else{
            newLockCheckbox.setBackgroundResource(R.drawable.radio_unchekd);
        }

	}

	/**
	 * Finishing on pause means this screen is rebuilt from the stored values each time it opens.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
