/*
 * Lock screen that either opens HomeActivity once unlocked or, when LockState.exitAfterUnlock is
 * set, just closes. The layout comes from the theme_name preference and the entry mode from type:
 * a four-digit PIN keypad by default, or a pattern view when type is pattern, with fingerprint as
 * an optional extra. Digits collect in the passcode field through appendDigit and the erase
 * button. updatePasscodeDots redraws the dots and checks a full PIN against the stored password.
 * fingerprintHelper is made in onCreate and listens only between onResume and onPause.
 */
package brivador.smartapplock.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;
import brivador.adapter.FingerprintFailureListener;
import brivador.adapter.FingerprintHelper;
import brivador.adapter.FingerprintSuccessListener;

import com.amnix.materiallockview.MaterialLockView;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements
		View.OnClickListener, FingerprintFailureListener,FingerprintSuccessListener {

	
	@Override
	public void onFailure() {
	}

	
	// Updates the four dots and checks the PIN once four digits are entered.
	public void updatePasscodeDots(String code) {
		// The dots follow the passcode field's length; the argument only gates the call, and
		// appendDigit keeps both at most four characters.
		if (code.length() <= 4) {
			switch (passcode.length()) {
			case 0:
				dot1.setBackgroundResource(R.drawable.passcode_unpresed);
				dot2.setBackgroundResource(R.drawable.passcode_unpresed);
				dot3.setBackgroundResource(R.drawable.passcode_unpresed);
				dot4.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 1:
				dot1.setBackgroundResource(R.drawable.passcode_presed);
				dot2.setBackgroundResource(R.drawable.passcode_unpresed);
				dot3.setBackgroundResource(R.drawable.passcode_unpresed);
				dot4.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 2:
				dot1.setBackgroundResource(R.drawable.passcode_presed);
				dot2.setBackgroundResource(R.drawable.passcode_presed);
				dot3.setBackgroundResource(R.drawable.passcode_unpresed);
				dot4.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 3:
				dot1.setBackgroundResource(R.drawable.passcode_presed);
				dot2.setBackgroundResource(R.drawable.passcode_presed);
				dot3.setBackgroundResource(R.drawable.passcode_presed);
				dot4.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			// Four digits entered: the PIN is hashed with ApplicationLoader.hash and compared with
			// the stored password preference as a hash.
			case 4:
				dot1.setBackgroundResource(R.drawable.passcode_presed);
				dot2.setBackgroundResource(R.drawable.passcode_presed);
				dot3.setBackgroundResource(R.drawable.passcode_presed);
				dot4.setBackgroundResource(R.drawable.passcode_presed);
				String password = ApplicationLoader.prefs.getString("password",
						null);
				if (password.equals(ApplicationLoader.hash(passcode))) {
					// The flag is cleared before finishing, so the next unlock takes the
					// HomeActivity path unless the flag is set again.
					if (LockState.exitAfterUnlock) {
						LockState.exitAfterUnlock = false;
						finish();
					} else {
						nextIntent = new Intent(MainActivity.this,
								HomeActivity.class);
						startActivity(nextIntent);
						finish();
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
					}
				} else {
					// A wrong PIN clears the entry so typing starts over; the shake on dotLayout
					// and a 400 ms vibration signal the failure, and the dots are not redrawn
					// here.
					passcode = "";
					dotLayout.startAnimation(shakeAnimation);
					Vibrator v = (Vibrator) getApplicationContext()
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(400);
				}
				break;
			}
		}
	}

	
	@Override
	public void onSuccess(){
		// A fingerprint success leads to the same two outcomes as a correct PIN.
		if (LockState.exitAfterUnlock) {
			LockState.exitAfterUnlock = false;
			finish();
		} else {
			nextIntent = new Intent(MainActivity.this, HomeActivity.class);
			startActivity(nextIntent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}
	Intent nextIntent;
	FingerprintHelper fingerprintHelper;

	/**
	 * Input is capped at four digits: e.g. with "123", pressing 4 gives "1234" and triggers the
	 * check, while a fifth press is ignored.
	 */
	public void appendDigit(String digit) {
		if (passcode.length() < 4) {
			passcode+=digit;
			updatePasscodeDots(passcode);
		}
	}

	MaterialLockView patternView;

	/**
	 * Must run after setContentView, since each theme layout has to supply these ids; both forgot
	 * controls open ForgotActivity.
	 */
	public void initViews() {

		patternView = (MaterialLockView) findViewById(R.id.patternView);
		dotLayout = (LinearLayout) findViewById(R.id.lldot);
		pinLayout = (LinearLayout) findViewById(R.id.llpin);
		patternLayout = (LinearLayout) findViewById(R.id.llpattern);

		findViewById(R.id.btnone).setOnClickListener(this);
		findViewById(R.id.btntwo).setOnClickListener(this);
		findViewById(R.id.btnthree).setOnClickListener(this);
		findViewById(R.id.btnfour).setOnClickListener(this);
		findViewById(R.id.btnfive).setOnClickListener(this);
		findViewById(R.id.btnsix).setOnClickListener(this);
		findViewById(R.id.btnseven).setOnClickListener(this);
		findViewById(R.id.btneight).setOnClickListener(this);
		findViewById(R.id.btnnine).setOnClickListener(this);
		findViewById(R.id.btnzero).setOnClickListener(this);
		findViewById(R.id.btnerase).setOnClickListener(this);
		findViewById(R.id.btnforgot).setOnClickListener(this);
		findViewById(R.id.tvforgotpattern).setOnClickListener(this);
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);
		dot4 = (ImageView) findViewById(R.id.dot4);
		appLogo = (ImageView) findViewById(R.id.imgapplogo);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the device home screen is started in a new, cleared
		// task, so back leads to the launcher.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(startMain);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnone:
			appendDigit("1");
			break;
		case R.id.btntwo:
			appendDigit("2");
			break;
		case R.id.btnthree:
			appendDigit("3");
			break;
		case R.id.btnfour:
			appendDigit("4");
			break;
		case R.id.btnfive:
			appendDigit("5");
			break;
		case R.id.btnsix:
			appendDigit("6");
			break;
		case R.id.btnseven:
			appendDigit("7");
			break;
		case R.id.btneight:
			appendDigit("8");
			break;
		case R.id.btnnine:
			appendDigit("9");
			break;
		case R.id.btnzero:
			appendDigit("0");
			break;
		case R.id.tvforgotpattern:
			nextIntent = new Intent(getApplicationContext(),
					ForgotActivity.class);
			startActivity(nextIntent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btnforgot:
			nextIntent = new Intent(getApplicationContext(),
					ForgotActivity.class);
			startActivity(nextIntent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btnerase:
			// Erase on an empty entry does nothing; otherwise it drops the last digit, e.g. "123"
			// becomes "12" and two dots stay filled.
			if (passcode.length() >= 1) {
				passcode = passcode.substring(0, passcode.length() - 1);
				updatePasscodeDots(passcode);
			}
			break;
		}
	}

	String lockType;

	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	ImageView dot4;
	ImageView appLogo;
	LinearLayout dotLayout;
	LinearLayout patternLayout;
	LinearLayout pinLayout;
	Animation shakeAnimation;

	AdManager adHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Each known theme name picks its own layout; an empty or unknown name uses activity_main.
		String name = ApplicationLoader.prefs.getString("theme_name", "");
		
		if(name.equals("pin1")){
		setContentView(R.layout.heart_theme);
		}
		else if(name.equals("pin2")){
			setContentView(R.layout.flower_theme);
		}
		else if(name.equals("pin3")){
			setContentView(R.layout.box_theme);
		}
		else if(name.equals("pin4")){
			setContentView(R.layout.triangle_theme);
		}
		else if(name.equals("pin5")){
			setContentView(R.layout.box1_theme);		
		}
		else if(name.equals("pattern1")){
			setContentView(R.layout.blackdot_theme);
		}
		else if(name.equals("pattern2")){
			setContentView(R.layout.whitedot_theme); 
		}else{
		setContentView(R.layout.activity_main);
		}

	
		adHelper = new AdManager();
		initViews();
		adHelper.loadAdView((AdView) findViewById(R.id.adView));

		// Any type other than pattern keeps the layout's default visibility, which shows the PIN
		// keypad.
		lockType = ApplicationLoader.prefs.getString("type", null);

		// In pattern mode the PIN area and its forgot and erase buttons are hidden; the
		// tvforgotpattern link is not hidden.
		if (lockType.equals("pattern")) {
			patternLayout.setVisibility(View.VISIBLE);
			pinLayout.setVisibility(View.GONE);
			findViewById(R.id.btnforgot).setVisibility(View.GONE);
			findViewById(R.id.btnerase).setVisibility(View.GONE);
		}

		// Loaded once and reused for every wrong PIN; MainAnimationListener receives this
		// activity.
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
		shakeAnimation.setAnimationListener(new MainAnimationListener(this));

		// Pattern input is handled by MainPatternListener rather than in this class.
		patternView.setOnPatternListener(new MainPatternListener(this));

		try {
			// Shows the icon of the package named by LockState.lastPackage. If that package is
			// not found, the layout's default logo stays.
			appLogo.setImageDrawable(getPackageManager().getApplicationIcon(
					LockState.lastPackage));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// With PatternVisible off, the pattern view runs in stealth mode, so the drawn pattern is
		// not shown.
		if (ApplicationLoader.prefs.getBoolean("PatternVisible", false)) {
			patternView.setInStealthMode(false);
		} else
			patternView.setInStealthMode(true);

		// The helper is always created because onResume and onPause use it, but it reports to this
		// activity only when the Fingerprint preference is on.
		fingerprintHelper = new FingerprintHelper(getApplicationContext());
		if (ApplicationLoader.prefs.getBoolean("Fingerprint", false)) {
			fingerprintHelper.setFailureListener(this);
			fingerprintHelper.setSuccessListener(this);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Listening stops whenever the screen leaves the foreground and restarts in onResume.
		fingerprintHelper.stopListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fingerprintHelper.startListening();
	}

	/**
	 * The digits typed so far, from empty up to four characters; reset to empty after a wrong PIN.
	 */
	String passcode = "";
}
