/*
 * Drives pattern setup in two stages, tracked by the activity's stage field. In stage 1 the drawn
 * pattern is held in passcodeInput, and the next and switch buttons trade places as drawing starts
 * and clears. In stage 2 the new pattern must equal firstEntry. During a reset, a confirmed
 * pattern is hashed and saved with the lock type, and the listener then returns to settings or
 * closes; otherwise it goes on to the security question screen with the pattern attached. Patterns
 * shorter than four are rejected at both stages.
 */
package brivador.smartapplock.applock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brivador.adapter.ApplicationLoader;

import com.amnix.materiallockview.MaterialLockView;

import java.util.List;

class RegistrationPatternListener extends MaterialLockView.OnPatternListener {
    final RegistrationActivity registrationActivity;

    RegistrationPatternListener(RegistrationActivity activity) {
        this.registrationActivity = activity;
    }

    @Override
    public void onPatternStart() {
        super.onPatternStart();
        if (registrationActivity.stage == 1) {
            registrationActivity.nextPatternButton.setVisibility(View.VISIBLE);
            registrationActivity.switchPatternButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPatternCleared() {
        super.onPatternCleared();
        if (registrationActivity.stage == 1) {
            registrationActivity.nextPatternButton.setVisibility(View.GONE);
            registrationActivity.switchPatternButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
        super.onPatternDetected(pattern, SimplePattern);
        if (SimplePattern.length() < 4) {
            Toast.makeText(registrationActivity.getApplicationContext(), "Must be use minimum 4 dots", Toast.LENGTH_LONG).show();
            registrationActivity.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
            // Only stage 1 shows these buttons, so only there are they set back to the cleared
            // layout.
            if (registrationActivity.stage == 1) {
                registrationActivity.nextPatternButton.setVisibility(View.GONE);
                registrationActivity.switchPatternButton.setVisibility(View.VISIBLE);
            }

        } else if (registrationActivity.stage == 1) {
            // The pattern is only held in memory at this stage; nothing is written to preferences
            // until stage 2 confirms a match.
            registrationActivity.passcodeInput = SimplePattern;
        } else if (registrationActivity.stage == 2) {
            if (registrationActivity.firstEntry.equals(SimplePattern)) {
                if (LockState.resetToSettings || LockState.resetForgotten) {
                    // The hash and the lock type are written before the branch below, so both
                    // reset paths save the new pattern.
                    ApplicationLoader.editor.putString("password", ApplicationLoader.hash(SimplePattern));
                    ApplicationLoader.editor.putString("type", LockState.lockType);
                    ApplicationLoader.editor.commit();
                    if (LockState.resetToSettings) {
                        // Returning to settings also blanks theme_name; ThemeActivity lists only
                        // theme files whose names contain the saved type.
                        ApplicationLoader.editor.putString("theme_name", "");
                        ApplicationLoader.editor.commit();
                        registrationActivity.intent = new Intent(registrationActivity.getApplicationContext(), SettingActivity.class);
                        registrationActivity.startActivity(registrationActivity.intent);
                        registrationActivity.finish();
                        registrationActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else if (LockState.resetForgotten) {
                        registrationActivity.finish();
                        Toast.makeText(registrationActivity.getApplicationContext(), "Pattern successfully reset.", Toast.LENGTH_LONG).show();
                    }
                    // Both flags are cleared after either reset path, so a later registration
                    // follows the security-question route.
                    LockState.resetToSettings = false;
                    LockState.resetForgotten = false;

                } else {
                    registrationActivity.intent = new Intent(registrationActivity.getApplicationContext(), SecurityQuestionActivity.class);
                    // The unhashed pattern goes to the next screen as the tmpPwd extra; nothing is
                    // saved to preferences on this path.
                    registrationActivity.intent.putExtra("tmpPwd", SimplePattern);
                    registrationActivity.startActivity(registrationActivity.intent);
                    registrationActivity.finish();
                    registrationActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            } else {
                // The stage is left unchanged on a mismatch, so the user can draw the confirmation
                // again.
                registrationActivity.patternView.startAnimation(registrationActivity.shakeAnimation);
                registrationActivity.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
            }
        }
    }
}
