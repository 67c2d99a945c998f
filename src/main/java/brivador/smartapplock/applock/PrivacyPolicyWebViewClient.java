/*
 * A web view client for the privacy policy page. It closes the activity's progress dialog once a
 * page finishes loading, and it shows the error description in a short toast when loading fails.
 */
package brivador.smartapplock.applock;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity privacyPolicyActivity;
    /**
     * The activity used only as the toast's context.
     */
    private final Activity context;

    PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity, Activity context) {
        this.privacyPolicyActivity = activity;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.privacyPolicyActivity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
    }
}
