/*
 * Lets the user set a new four-digit passcode or a pattern in two stages, a first entry and then a
 * confirmation, and decides where to go once the two match. Digit buttons go through appendDigit,
 * which grows passcodeInput and calls updateDots. updateDots both redraws the dots and, at four
 * digits in stage 2, compares the input with firstEntry and then saves or moves on. Pattern input
 * is handled by a RegistrationPatternListener built with this activity. The LockState flags
 * resetToSettings and resetForgotten choose between saving the hash here and passing the code to
 * SecurityQuestionActivity; they are set false on pause, destroy and back.
 */
package brivador.smartapplock.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;

import com.amnix.materiallockview.MaterialLockView;

public class RegistrationActivity extends Activity implements View.OnClickListener {

    MaterialLockView patternView;
    LinearLayout passcodeLayout,pinLayout,patternLayout;
	Intent intent;
	Animation shakeAnimation;
	TextView titleText,mainTitle,patternTitle;
	TextView resetButton,nextButton,switchButton,resetPatternButton,nextPatternButton,switchPatternButton;
	ImageView thirdDot,secondDot,firstDot,fourthDot;
	/**
	 * firstEntry holds the stage-1 code once Next is pressed. passcodeInput is the code being
	 * entered now and starts empty, so length checks work before any key is pressed.
	 */
	String firstEntry,passcodeInput = "";
	// 1 = entering the new code, 2 = confirming it
	int stage = 1;
	
	/**
	 * Must run after setContentView because it looks up views in the inflated layout. The ten
	 * digit keys and erase all share this activity's onClick, which tells them apart by view id.
	 */
	public void bindViews() {
		mainTitle= (TextView) findViewById(R.id.tvmaintitle);
		patternView= (MaterialLockView) findViewById(R.id.patternView);
		passcodeLayout= (LinearLayout) findViewById(R.id.lldot);
		pinLayout= (LinearLayout) findViewById(R.id.llpin);
		patternLayout= (LinearLayout) findViewById(R.id.llpattern);
		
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

		switchButton = (TextView) findViewById(R.id.btnswitch);
		switchButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tvtitle);
		patternTitle = (TextView) findViewById(R.id.tvtitle_pattern);
		
		nextButton = (TextView) findViewById(R.id.btnnext);
		nextButton.setOnClickListener(this);
		
		resetButton = (TextView) findViewById(R.id.btnreset);
		resetButton.setOnClickListener(this);

		switchPatternButton = (TextView) findViewById(R.id.btnswitch_pattern);
		switchPatternButton.setOnClickListener(this);
		
		nextPatternButton = (TextView) findViewById(R.id.btnnext_pattern);
		nextPatternButton.setOnClickListener(this);
		
		resetPatternButton = (TextView) findViewById(R.id.btnreset_pattern);
		resetPatternButton.setOnClickListener(this);
		
		
		firstDot = (ImageView) findViewById(R.id.dot1);
		secondDot = (ImageView) findViewById(R.id.dot2);
		thirdDot = (ImageView) findViewById(R.id.dot3);
		fourthDot = (ImageView) findViewById(R.id.dot4);
	}
	
	/**
	 * Picks the dot images from the length of passcodeInput, not of t; t only gates the whole
	 * method, so a t over four characters draws nothing. When the fourth digit arrives in stage 2,
	 * the comparison with firstEntry happens here, so confirmation needs no extra button.
	 */
	public void updateDots(String t) {
		if (t.length() <= 4) {
			switch (passcodeInput.length()) {
			case 0:
				firstDot.setBackgroundResource(R.drawable.passcode_unpresed);
				secondDot.setBackgroundResource(R.drawable.passcode_unpresed);
				thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
				fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 1:
				firstDot.setBackgroundResource(R.drawable.passcode_presed);
				secondDot.setBackgroundResource(R.drawable.passcode_unpresed);
				thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
				fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 2:
				firstDot.setBackgroundResource(R.drawable.passcode_presed);
				secondDot.setBackgroundResource(R.drawable.passcode_presed);
				thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
				fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 3:
				firstDot.setBackgroundResource(R.drawable.passcode_presed);
				secondDot.setBackgroundResource(R.drawable.passcode_presed);
				thirdDot.setBackgroundResource(R.drawable.passcode_presed);
				fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
				break;
			case 4:
				firstDot.setBackgroundResource(R.drawable.passcode_presed);
				secondDot.setBackgroundResource(R.drawable.passcode_presed);
				thirdDot.setBackgroundResource(R.drawable.passcode_presed);
				fourthDot.setBackgroundResource(R.drawable.passcode_presed);

				// In stage 1 a full code only fills the dots, and the user must press Next to move
				// on.
				if (stage == 2) {
					if (firstEntry.equals(passcodeInput)) {

						// For a reset from settings or from a forgotten code, the new hash and
						// lock type are saved at once. Otherwise this is a first setup, and the
						// plain code goes to SecurityQuestionActivity, which hashes and saves it
						// together with the question and answer.
						if (LockState.resetToSettings || LockState.resetForgotten) {
							ApplicationLoader.editor.putString("password",
									ApplicationLoader.hash(passcodeInput));
							ApplicationLoader.editor.putString("type",
									LockState.lockType);
							ApplicationLoader.editor.commit();

							// theme_name is overwritten with an empty string only on the return to
							// settings, not on the forgotten-code path.
							if (LockState.resetToSettings) {
								ApplicationLoader.editor.putString(
										"theme_name", "");
								ApplicationLoader.editor.commit();
								intent = new Intent(
										RegistrationActivity.this,
										SettingActivity.class);
								startActivity(intent);
								finish();
								overridePendingTransition(R.anim.fade_in,
										R.anim.fade_out);
							} else if (LockState.resetForgotten) {
								finish();
								Toast.makeText(getApplicationContext(),
										"Passcode successfully reset.",
										Toast.LENGTH_LONG).show();
							}
							// Both flags are cleared after use, so a later visit to this screen
							// runs as a first setup unless a caller sets them again.
							LockState.resetToSettings = false;
							LockState.resetForgotten = false;

						} else {
							intent = new Intent(
									RegistrationActivity.this,
									SecurityQuestionActivity.class);
							// The unhashed code travels in the tmpPwd extra, and nothing is stored
							// until the security question is answered.
							intent.putExtra("tmpPwd", passcodeInput);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.fade_in,
									R.anim.fade_out);
						}

					} else {
						// On a mismatch only the confirmation is dropped; stage stays 2 and
						// firstEntry is kept. For example, 1234 followed by 1243 shakes the dots,
						// vibrates for 400 ms and waits for four new digits.
						passcodeInput = "";
						passcodeLayout.startAnimation(shakeAnimation);
						((Vibrator) getApplicationContext().getSystemService(
								Context.VIBRATOR_SERVICE))
								.vibrate(400);
					}
				}
			default:
				break;
			}
		}
	}

	/**
	 * Keys are ignored once four digits are held, so the code never grows past four. In stage 1
	 * any digit hides the switch-to-pattern button and shows Next; erase reverses this when the
	 * last digit is removed.
	 */
	public void appendDigit(String s) {
		if (passcodeInput.length() < 4) {
			passcodeInput += s;
			updateDots(passcodeInput);
			if (stage == 1) {
				switchButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Back from a reset started in settings returns to SettingActivity, while any other back only
	 * closes this screen. Both reset flags end false either way.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(LockState.resetToSettings)
		{
			LockState.resetToSettings=false;
			intent = new Intent(RegistrationActivity.this,SettingActivity.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		LockState.resetForgotten=false;
	}
	
	/**
	 * Handles the buttons of both the pin and the pattern panel, keyed by view id. Both panels
	 * share stage, firstEntry and passcodeInput, so each switch or reset puts them back to stage 1
	 * with an empty input.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnreset:
			// Starts over from stage 1 with an empty input. firstEntry keeps its old value until
			// the next Next overwrites it.
			stage = 1;
			passcodeInput = "";
			updateDots(passcodeInput);
			titleText.setText("Enter New Passcode");
			switchButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);


			break;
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
		case R.id.btnerase:
			// Erasing from an empty input does nothing. In stage 1, erasing the only digit brings
			// back the switch button and hides Next, the reverse of appendDigit.
			if (passcodeInput.length() >= 1) {
				if (stage == 1 && passcodeInput.length() == 1) {
					switchButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
				}
				passcodeInput = passcodeInput.substring(0,
						passcodeInput.length() - 1);
				updateDots(passcodeInput);
			}
			break;
		// Shows the pattern panel and hides the keypad and erase key. lockType becomes pattern,
		// and that is the type later saved with the hash.
		case R.id.btnswitch:
			stage = 1;
			mainTitle.setText("Pattern Lock");
			passcodeInput = "";
			patternView.clearPattern();
			titleText.setText("Enter New Passcode");
			switchPatternButton.setVisibility(View.VISIBLE);
			resetPatternButton.setVisibility(View.GONE);
			nextPatternButton.setVisibility(View.GONE);

			patternLayout.setVisibility(View.VISIBLE);
			pinLayout.setVisibility(View.GONE);
			findViewById(R.id.btnerase).setVisibility(View.GONE);
			LockState.lockType="pattern";
			break;
		case R.id.btnnext:
			// Next accepts exactly four digits. The entry moves to firstEntry and stage 2 asks for
			// it again, with Reset shown in place of Switch.
			if (passcodeInput.length() == 4) {
				firstEntry = passcodeInput;
				passcodeInput = "";
				updateDots(passcodeInput);
				stage = 2;
				titleText.setText("Confirm Passcode");
				switchButton.setVisibility(View.GONE);
				resetButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(),
						"passcode must be 4 digits", Toast.LENGTH_LONG).show();
			}
			break;
			
			
			// Pattern Lock
		case R.id.btnswitch_pattern:
			// Returns to the pin panel with empty dots and sets lockType to pin.
			stage = 1;
			mainTitle.setText("Passcode");
			passcodeInput = "";
		updateDots(passcodeInput);
			titleText.setText("Enter New Passcode");
			switchButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			patternLayout.setVisibility(View.GONE);
			pinLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btnerase).setVisibility(View.VISIBLE);
			LockState.lockType="pin";
			break;
		case R.id.btnreset_pattern:
			// Restarts pattern entry at stage 1 and clears the drawn grid.
			stage = 1;
			passcodeInput = "";
			switchPatternButton.setVisibility(View.VISIBLE);
			resetPatternButton.setVisibility(View.GONE);
			nextPatternButton.setVisibility(View.GONE);
			patternTitle.setText("Draw New Pattern");
			patternView.clearPattern();
			break;

		case R.id.btnnext_pattern:
			// Copies the pattern held in passcodeInput into firstEntry, moves to stage 2 and
			// clears the grid for the confirming draw.
			firstEntry = passcodeInput;
			passcodeInput = "";
			stage = 2;
			resetPatternButton.setVisibility(View.VISIBLE);
			nextPatternButton.setVisibility(View.GONE);
			switchPatternButton.setVisibility(View.GONE);
			patternView.clearPattern();
			patternTitle.setText("Draw Confirm Pattern");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		bindViews();

		// Shows the panel for the stored lock type, which is pin when no type is stored. A stored
		// value other than pin or pattern leaves the layout as inflated and lockType unchanged.
		if (ApplicationLoader.prefs.getString("type", "pin").equals("pin")) {
			LockState.lockType = "pin";

			pinLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btnerase).setVisibility(View.VISIBLE);
			patternLayout.setVisibility(View.GONE);
		} else if (ApplicationLoader	.prefs.getString("type", "pin").equals("pattern")) {
			LockState.lockType = "pattern";

			pinLayout.setVisibility(View.GONE);
			findViewById(R.id.btnerase).setVisibility(View.GONE);
			patternLayout.setVisibility(View.VISIBLE);
		}

		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rltop);
		AdManager adHelper = new AdManager();
		adHelper.showBanner(getApplicationContext(), adLayout, true);

		// The shake animation gets a listener built with this activity, so work can follow the
		// shake that marks a mismatch.
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),	R.anim.shake);
		shakeAnimation.setAnimationListener(new RegistrationAnimationListener(
				this));

		patternView.setOnPatternListener(new RegistrationPatternListener(this));

		// While firstTime is not yet true, Vibration and PatternVisible are written as on and
		// firstTime is set, so these defaults are written once.
		if (!ApplicationLoader.prefs.getBoolean("firstTime", false)) {
			ApplicationLoader.editor.putBoolean("Vibration", true);
			ApplicationLoader.editor.putBoolean("PatternVisible", true);
			ApplicationLoader.editor.putBoolean("firstTime", true);
			ApplicationLoader.editor.commit();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LockState.resetToSettings = false;
		LockState.resetForgotten = false;

	}

	/**
	 * Leaving the screen clears both reset flags and finishes the activity, so the next visit
	 * starts fresh from whatever launches it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LockState.resetToSettings = false;
		LockState.resetForgotten = false;
		finish();
	}
}
