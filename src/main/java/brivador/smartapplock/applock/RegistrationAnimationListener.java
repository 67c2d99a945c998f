/*
 * Animation callback for the registration screen. When an animation ends, it redraws the passcode
 * dots from the activity's current passcodeInput; the start and repeat callbacks do nothing.
 */
package brivador.smartapplock.applock;

import android.view.animation.Animation;

class RegistrationAnimationListener implements Animation.AnimationListener {
    final RegistrationActivity registrationActivity;

    RegistrationAnimationListener(RegistrationActivity activity) {
        registrationActivity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        registrationActivity.updateDots(registrationActivity.passcodeInput);
    }
}
