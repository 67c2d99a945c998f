/*
 * Makes a tap on the privacy screen's back control behave like the system back key by calling the
 * activity's onBackPressed.
 */
package brivador.smartapplock.applock;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
    final PrivacyPolicyActivity privacyPolicyActivity;

    PrivacyBackClickListener(PrivacyPolicyActivity activity) {
        this.privacyPolicyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.privacyPolicyActivity.onBackPressed();
    }
}
