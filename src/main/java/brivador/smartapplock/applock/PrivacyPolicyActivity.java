/*
 * Shows the privacy policy in a full-screen WebView with the action bar hidden. When a network
 * connection is reported it loads the online page; otherwise it loads the copy bundled in the
 * app's assets and shows a toast asking for a connection. A progress dialog is shown before either
 * load. PrivacyPolicyWebViewClient receives this activity twice, and the back image uses
 * PrivacyBackClickListener.
 */
package brivador.smartapplock.applock;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import brivador.adapter.ConnectivityChecker;

public class PrivacyPolicyActivity extends AppCompatActivity {

	WebView webView;

	ProgressDialog progressDialog;
	ImageView backButton;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_privacy_policy);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		progressDialog = new ProgressDialog(PrivacyPolicyActivity.this,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		// The user can close the wait dialog with back or by touching outside; this does not stop
		// the page load.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);

		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
		backButton.setOnClickListener(new PrivacyBackClickListener(this));

		// JavaScript is turned on for every page this WebView loads, online or bundled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyPolicyWebViewClient(this, this));

		// Online policy when connected, bundled copy otherwise
		boolean isNetworkConnected = ConnectivityChecker.getInstance(
				getApplicationContext()).isNetworkConnected(
				getApplicationContext());
		if (isNetworkConnected) {
			progressDialog.show();
			// If loadUrl throws, the dialog is dismissed here so it does not stay on screen.
			try {
				webView.loadUrl("http://policy-host.example/2018/01/privacy-policy.html");
			} catch (Exception exception) {
				progressDialog.dismiss();
			}
		} else {
			progressDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception exception) {
				progressDialog.dismiss();
			}
			// The toast appears right after the bundled copy starts loading.
			Toast.makeText(getApplicationContext(),
					"Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}
}
