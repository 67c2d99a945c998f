/*
 * Drives the settings screen opened from home and checks three things. Each row writes its
 * preference and swaps its radio image. The set-lock row leads through registration and back. The
 * security-question row updates question and answer. Radio state is read by comparing the
 * background's constant state with that of the checked drawable. @Before resets the static
 * LockState.resetToSettings so one test's value cannot carry into the next.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ImageView;

import brivador.adapter.ApplicationLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void clearLockState() {
        LockState.resetToSettings = false;
    }

    static SettingActivity openSettings() throws Exception {
        HomeActivity home = AppDriver.setUpPin("1234");
        AppDriver.tap(home, R.id.btnsetting);
        return AppDriver.next(home);
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so an identity comparison
     * tells whether the checked image is the one shown; any other background gives false.
     */
    static boolean checked(ImageView radio) {
        return radio.getBackground().getConstantState()
                == radio.getContext().getDrawable(R.drawable.radio_chekd).getConstantState();
    }

    @Test
    public void rowsFlipTheirSettings() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(checked(settings.patternVisibleCheckbox));
        AppDriver.tap(settings, R.id.rlpatternVisible);
        assertFalse(ApplicationLoader.prefs.getBoolean("PatternVisible", true));
        assertFalse(checked(settings.patternVisibleCheckbox));
        AppDriver.tap(settings, R.id.rllocknewapp);
        assertTrue(ApplicationLoader.prefs.getBoolean("NewLock", false));
        assertTrue(checked(settings.newLockCheckbox));

        // Without detected fingerprint hardware the row only shows a toast and leaves Fingerprint
        // false; once hardware is reported and USE_FINGERPRINT is granted, the same tap turns it
        // on and checks the radio.
        AppDriver.tap(settings, R.id.rlfingerprint);
        assertEquals("Fingerprint not supported.", ShadowToast.getTextOfLatestToast());
        assertFalse(ApplicationLoader.prefs.getBoolean("Fingerprint", false));
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        AppDriver.tap(settings, R.id.rlfingerprint);
        assertTrue(ApplicationLoader.prefs.getBoolean("Fingerprint", false));
        assertTrue(checked(settings.fingerprintCheckbox));
    }

    @Test
    public void setLockSavesTheNewCodeAndReturnsToSettings() throws Exception {
        SettingActivity settings = openSettings();
        // A pin theme is set first so the last assertion can show that saving a pattern resets
        // theme_name to an empty string.
        ApplicationLoader.editor.putString("theme_name", "pin3").commit();
        AppDriver.tap(settings, R.id.rlsetlock);
        RegistrationActivity registration = AppDriver.next(settings);
        AppDriver.tap(registration, R.id.btnswitch);
        // The pattern is drawn twice, before and after the next button, as entry and then
        // confirmation; the stored password is ApplicationLoader.hash of the digit string, and
        // type becomes "pattern".
        AppDriver.draw(registration.patternView, "14789");
        AppDriver.tap(registration, R.id.btnnext_pattern);
        AppDriver.draw(registration.patternView, "14789");
        assertTrue(AppDriver.next(registration) instanceof SettingActivity);
        assertEquals(ApplicationLoader.hash("14789"), ApplicationLoader.prefs.getString("password", null));
        assertEquals("pattern", ApplicationLoader.prefs.getString("type", null));
        assertEquals("", ApplicationLoader.prefs.getString("theme_name", null));
    }

    @Test
    public void securityQuestionUpdatesWithoutEmailAndReturnsToSettings() throws Exception {
        SettingActivity settings = openSettings();
        AppDriver.tap(settings, R.id.rlsecurityQestion);
        SecurityQuestionActivity question = AppDriver.next(settings);
        // Opened from settings, the screen labels its button UPDATE and hides the email field; the
        // saved email keeps its set-up value, so the update touches only sque and sans, with the
        // answer stored hashed.
        assertEquals("UPDATE", ((android.widget.TextView) question.findViewById(R.id.btnsetpwd)).getText().toString());
        assertEquals(View.GONE, question.emailField.getVisibility());
        question.questionSpinner.setSelection(2);
        question.answerField.setText("Paris");
        AppDriver.tap(question, R.id.btnsetpwd);
        assertTrue(AppDriver.next(question) instanceof SettingActivity);
        assertEquals(question.getResources().getStringArray(R.array.questions)[2], ApplicationLoader.prefs.getString("sque", null));
        assertEquals(ApplicationLoader.hash("Paris"), ApplicationLoader.prefs.getString("sans", null));
        assertEquals("me@example.com", ApplicationLoader.prefs.getString("email", null));
    }
}
