package brivador.smartapplock.applock;

import android.content.Intent;
import android.os.Vibrator;

import brivador.adapter.ApplicationLoader;

import java.util.List;

class MainPatternListener extends com.amnix.materiallockview.o {

    final MainActivity mainActivity;

    MainPatternListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void a(List<com.amnix.materiallockview.g> pattern, String SimplePattern) {
        super.a(pattern, SimplePattern);
        // The drawn pattern's hash must equal the stored "password" string exactly.
        if (ApplicationLoader.prefs.getString("password", null).equals(ApplicationLoader.hash(SimplePattern))) {
            // exitAfterUnlock is cleared first, so it covers one unlock only; that unlock just
            // closes this screen.
            if(LockState.exitAfterUnlock){
                LockState.exitAfterUnlock=false;
                mainActivity.finish();
            }else{
                mainActivity.nextIntent = new Intent(mainActivity.getApplicationContext(), HomeActivity.class);
                mainActivity.startActivity(mainActivity.nextIntent);
                mainActivity.finish();
                mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else {
            // On a mismatch the pattern is marked Wrong and shaken, and it vibrates only if
            // "Vibration" is set.
            mainActivity.patternView.setDisplayMode(com.amnix.materiallockview.j.Wrong);
            mainActivity.patternView.startAnimation(mainActivity.shakeAnimation);
            if (ApplicationLoader.prefs.getBoolean("Vibration", false)) {
                Vibrator vibrator = (Vibrator)mainActivity.getApplicationContext().getSystemService("vibrator");
                vibrator.vibrate(400L);
            }
        }
    }
}
