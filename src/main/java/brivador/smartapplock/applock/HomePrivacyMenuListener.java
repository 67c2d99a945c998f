/*
 * Handles a click on HomeActivity's privacy popup item by building an intent for
 * PrivacyPolicyActivity, storing it in the activity's nextIntent field and starting it.
 */
package brivador.smartapplock.applock;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

/**
 * Opens PrivacyPolicyActivity from the item of HomeActivity's privacy popup.
 */
class HomePrivacyMenuListener implements PopupMenu.OnMenuItemClickListener {
    final HomeActivity homeActivity;

    HomePrivacyMenuListener(final HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.homeActivity.nextIntent = new Intent(this.homeActivity, PrivacyPolicyActivity.class);
        this.homeActivity.startActivity(this.homeActivity.nextIntent);
        // Returning true marks the click as consumed.
        return true;
    }
}
