/*
 * Lets a user who forgot their lock regain access either by answering the saved security question
 * or, after three wrong answers, by entering the email saved earlier. The typed answer is passed
 * through ApplicationLoader.hash and compared with the stored "sans" value, and the question shown
 * comes from "sque". Either success sets LockState.resetForgotten, opens RegistrationActivity and
 * closes this screen. The attempt counter and lock-out flag live only in this activity instance,
 * so a recreated screen starts again at zero attempts.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import brivador.adapter.ApplicationLoader;

import java.util.regex.Pattern;

public class ForgotActivity extends Activity implements OnClickListener {
	TextView questionView;
	EditText answerInput, emailInput;
	TextView emailButton, emailNote, attemptMessage;
	String securityQuestion, securityAnswer;
	Intent registrationIntent;
	boolean answerLocked;
	int failedAttempts = 0;

	public static boolean isValidEmail(final String pEmailAddress) {
		final String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		final java.util.regex.Matcher matcher = pattern.matcher(pEmailAddress);
		return matcher.matches();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnreset:
			// After lock-out the reset button only checks that the email box is not empty; the
			// email itself is checked by the email button.
			if (answerLocked) {
				if (emailInput.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please enter Email Id", Toast.LENGTH_LONG).show();
				}
			} else {
				if (answerInput.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please enter answer", Toast.LENGTH_LONG).show();
				} else if (!ApplicationLoader.hash(answerInput.getText().toString()).equals(securityAnswer)) {
					// The third wrong answer shows the email note and input, enables the email
					// button and sets answerLocked, after which answers are no longer checked.
					if (failedAttempts < 3) {
						++failedAttempts;
						attemptMessage.setVisibility(View.VISIBLE);
						attemptMessage.setText(failedAttempts + " Failed to Attempts.");
						if (failedAttempts == 3) {
							emailButton.setBackgroundResource(R.drawable.textview_radius);
							emailNote.setVisibility(View.VISIBLE);
							emailInput.setVisibility(View.VISIBLE);
							emailButton.setEnabled(true);
							answerLocked = true;
						}
					}
				} else {
					LockState.resetForgotten = true;
					registrationIntent = new Intent(ForgotActivity.this, RegistrationActivity.class);
					startActivity(registrationIntent);
					// Back on a plain Activity finishes it, so returning from RegistrationActivity
					// does not come back here.
					onBackPressed();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}
			break;
		case R.id.btnotp:
			emailInput.requestFocus();
			// The trimmed input must match the pattern and then equal the stored "email"
			// preference exactly, case included.
			if (isValidEmail(emailInput.getText().toString().trim()) == true) {
				if (emailInput.getText().toString().trim().equals(ApplicationLoader.prefs.getString("email",""))) {
					LockState.resetForgotten = true;
					registrationIntent = new Intent(ForgotActivity.this,RegistrationActivity.class);
					startActivity(registrationIntent);
					onBackPressed();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else {
					Toast.makeText(getApplicationContext(),"Wrong Email Id!",Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),"Enter Valid Email Id!",Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot);
		emailNote = (TextView) findViewById(R.id.tvmailnote);
		attemptMessage = (TextView) findViewById(R.id.tvattemptmsg);
		questionView = (TextView) findViewById(R.id.tvsque);
		answerInput = (EditText) findViewById(R.id.etsans);
		emailInput = (EditText) findViewById(R.id.etotp);
		emailButton = (TextView) findViewById(R.id.btnotp);
		emailButton.setOnClickListener(this);
		findViewById(R.id.btnreset).setOnClickListener(this);
		// Kept in hashed form, which is why the typed answer is hashed before comparing.
		securityAnswer = ApplicationLoader.prefs.getString("sans", null);
		securityQuestion = ApplicationLoader.prefs.getString("sque", null);
		questionView.setText(securityQuestion);
	}
}
