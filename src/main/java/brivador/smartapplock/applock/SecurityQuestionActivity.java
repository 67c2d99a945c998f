/*
 * Collects a security question, its answer and, on first setup, an email, then saves them and
 * continues. On first setup it takes the plain code from RegistrationActivity's tmpPwd extra and
 * saves its hash, the lock type, flagLock, the question, the hashed answer and the email in one
 * commit, then opens HomeActivity. When LockState.resetToSettings is set, it hides the email
 * field, replaces only the question and answer, and returns to SettingActivity.
 */
package brivador.smartapplock.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brivador.adapter.ApplicationLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurityQuestionActivity extends Activity implements
		View.OnClickListener {

	Intent intent;
	EditText answerField,emailField;
	Spinner questionSpinner;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(LockState.resetToSettings)
		{
			LockState.resetToSettings=false;
			intent = new Intent(SecurityQuestionActivity.this,SettingActivity.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsetpwd:

			// The email checks apply only while the field is visible, so in the settings update
			// the email is neither required nor validated. The answer is always required.
			if (emailField.getText().length() == 0) 
			{
				if (emailField.getVisibility() == View.VISIBLE) 
				{
					Toast.makeText(getApplicationContext(),"Please enter email", Toast.LENGTH_LONG).show();
					break;
				}
			}

			if (answerField.getText().length() == 0) 
			{
				Toast.makeText(getApplicationContext(),"Please enter answer", Toast.LENGTH_LONG).show();
				break;
			}
			
			if(!isValidEmail(emailField.getText().toString()))
			{
				if (emailField.getVisibility() == View.VISIBLE) 
				{
				Toast.makeText(getApplicationContext(),"Invalid email", Toast.LENGTH_LONG).show();
				break;
				}
			}
			
			
			// Everything is committed together, so the password and flagLock never appear without
			// the question and answer.
			if (!LockState.resetToSettings) {
				ApplicationLoader.editor.putString("password", ApplicationLoader.hash(getIntent()
						.getStringExtra("tmpPwd")));
				ApplicationLoader.editor.putString("type", LockState.lockType);
				ApplicationLoader.editor.putBoolean("flagLock", true);
				ApplicationLoader.editor.putString("sque", questionSpinner
						.getSelectedItem().toString().trim());
				ApplicationLoader.editor.putString("sans", ApplicationLoader.hash(answerField
						.getText().toString().trim()));
				ApplicationLoader.editor.putString("email", emailField
						.getText().toString().trim());

				ApplicationLoader.editor.commit();
				intent = new Intent(SecurityQuestionActivity.this,
						HomeActivity.class);
			} else {

				ApplicationLoader.editor.putString("sque", questionSpinner
						.getSelectedItem().toString().trim());
				ApplicationLoader.editor.putString("sans", ApplicationLoader.hash(answerField
						.getText().toString().trim()));
				ApplicationLoader.editor.commit();
				// The flag is cleared before going back, so the next visit here acts as a first
				// setup unless settings sets it again.
				LockState.resetToSettings = false;
				intent = new Intent(SecurityQuestionActivity.this,
						SettingActivity.class);
			}

			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
	}

	  /**
	   * Validate email with regular expression
	   * 
	   * @param email
	   * @return true valid email, otherwise false
	   * 
	   */
	  public static boolean isValidEmail(String email) {
	   Pattern pattern;
	   Matcher matcher;

	   
	   final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
	   pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
	   matcher = pattern.matcher(email);
	   return matcher.matches();
	 }
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_question);
		findViewById(R.id.btnsetpwd).setOnClickListener(this);

		answerField = (EditText) findViewById(R.id.etans);
		questionSpinner = (Spinner) findViewById(R.id.spnque);

		emailField = (EditText) findViewById(R.id.etemail);

		// In update mode the button reads UPDATE and the email field is hidden, which also
		// switches off the email checks in onClick.
		if (LockState.resetToSettings) {

			((TextView) findViewById(R.id.btnsetpwd)).setText("UPDATE");
			emailField.setVisibility(View.GONE);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LockState.resetToSettings = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen clears the flag and finishes the activity, so it is rebuilt from the
		// flag on the next visit.
		LockState.resetToSettings = false;
		finish();
	}
}
