/*
 * Animation callback for the unlock screen. When an animation ends, it redraws the passcode dots
 * from the activity's current passcode; the start and repeat callbacks do nothing.
 */
package brivador.smartapplock.applock;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    MainAnimationListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.mainActivity.updatePasscodeDots(this.mainActivity.passcode);
    }
}
