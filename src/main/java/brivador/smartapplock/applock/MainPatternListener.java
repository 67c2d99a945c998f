/*
 * Checks a drawn unlock pattern against the hashed password in shared preferences. On a match it
 * either just closes the unlock screen, when LockState.exitAfterUnlock was set, or opens the home
 * screen with a fade. On a mismatch it marks the pattern wrong, shakes the view and vibrates if
 * the Vibration preference is on.
 */
package brivador.smartapplock.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import brivador.adapter.ApplicationLoader;

import com.amnix.materiallockview.MaterialLockView;

import java.util.List;

class MainPatternListener extends MaterialLockView.OnPatternListener {

    final MainActivity mainActivity;

    MainPatternListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
        super.onPatternDetected(pattern, SimplePattern);
        // The drawn pattern's hash must equal the stored "password" string exactly.
        if (ApplicationLoader.prefs.getString("password", null).equals(ApplicationLoader.hash(SimplePattern))) {
            if(LockState.exitAfterUnlock){
                // The flag is cleared before finishing, so the next successful unlock goes to the
                // home screen again.
                LockState.exitAfterUnlock=false;
                mainActivity.finish();
            }else{
                mainActivity.nextIntent = new Intent(mainActivity.getApplicationContext(), HomeActivity.class);
                mainActivity.startActivity(mainActivity.nextIntent);
                mainActivity.finish();
                mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            mainActivity.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
            mainActivity.patternView.startAnimation(mainActivity.shakeAnimation);
            if (ApplicationLoader.prefs.getBoolean("Vibration", false)) {
                Vibrator vibrator = (Vibrator)mainActivity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 400 milliseconds on each wrong pattern.
                vibrator.vibrate(400L);
            }
        }
    }
}
