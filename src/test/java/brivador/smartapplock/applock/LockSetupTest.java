/*
 * Robolectric tests of first-time lock setup through RegistrationActivity and
 * SecurityQuestionActivity, for both a PIN and a pattern. Entering and confirming the code passes
 * it in the tmpPwd extra to the question screen. Saving there writes the hashed code, the type,
 * flagLock, the question, the hashed answer and the email, and then opens HomeActivity. The
 * remaining tests cover rejections: codes that are too short or don't match, and an email or
 * answer that is missing or malformed.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import brivador.adapter.ApplicationLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    /**
     * These flags are static, so they are cleared so that each test starts as a first-time setup.
     */
    @Before
    public void clearLockState() {
        LockState.resetToSettings = false;
        LockState.resetForgotten = false;
    }

    @Test
    public void pinSetupSavesTheLockAndOpensHome() throws Exception {
        RegistrationActivity registration = AppDriver.start();
        AppDriver.type(registration, "1234");
        // After four digits, the fourth dot shows the pressed drawable; comparing ConstantState
        // checks which resource it came from.
        assertEquals(registration.getDrawable(R.drawable.passcode_presed).getConstantState(),
                registration.fourthDot.getBackground().getConstantState());
        AppDriver.tap(registration, R.id.btnnext);
        assertEquals("Confirm Passcode", registration.titleText.getText().toString());
        AppDriver.type(registration, "1234");
        SecurityQuestionActivity question = AppDriver.next(registration);
        // The plain code travels in tmpPwd, while prefs keep only ApplicationLoader.hash of the
        // code and of the answer.
        assertEquals("1234", question.getIntent().getStringExtra("tmpPwd"));

        assertTrue(AppDriver.answerQuestion(question) instanceof HomeActivity);
        assertEquals(ApplicationLoader.hash("1234"), ApplicationLoader.prefs.getString("password", null));
        assertEquals("pin", ApplicationLoader.prefs.getString("type", null));
        assertTrue(ApplicationLoader.prefs.getBoolean("flagLock", false));
        assertEquals(question.getResources().getStringArray(R.array.questions)[1],
                ApplicationLoader.prefs.getString("sque", null));
        assertEquals(ApplicationLoader.hash("Rex"), ApplicationLoader.prefs.getString("sans", null));
        assertEquals("me@example.com", ApplicationLoader.prefs.getString("email", null));
    }

    @Test
    public void pinEntryRejectsShortAndMismatchedCodes() throws Exception {
        RegistrationActivity registration = AppDriver.start();
        // Three digits are refused with a toast and the title stays on the first step. The extra
        // digit 4 is then typed before next, and 4321 is entered as a mismatched confirmation.
        AppDriver.type(registration, "123");
        AppDriver.tap(registration, R.id.btnnext);
        assertEquals("passcode must be 4 digits", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter New Passcode", registration.titleText.getText().toString());

        AppDriver.type(registration, "4");
        AppDriver.tap(registration, R.id.btnnext);
        AppDriver.type(registration, "4321");
        // A mismatch clears passcodeInput, starts an animation on the layout, vibrates for 400 ms
        // and opens nothing.
        assertEquals("", registration.passcodeInput);
        assertNotNull(registration.passcodeLayout.getAnimation());
        Vibrator vibrator = (Vibrator) registration.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void securityQuestionChecksEmailAndAnswer() throws Exception {
        SecurityQuestionActivity question = AppDriver.confirmPin("1234");
        // The checks run in this order: email present, answer present, email format. With both
        // fields empty the email is asked for first, and me@example fails only once an answer is
        // given.
        AppDriver.tap(question, R.id.btnsetpwd);
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        question.emailField.setText("me@example");
        AppDriver.tap(question, R.id.btnsetpwd);
        assertEquals("Please enter answer", ShadowToast.getTextOfLatestToast());
        question.answerField.setText("Rex");
        AppDriver.tap(question, R.id.btnsetpwd);
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
        // The question screen saves nothing while it refuses the input.
        assertNull(ApplicationLoader.prefs.getString("password", null));
    }

    @Test
    public void patternSetupSavesTheLockAndOpensHome() throws Exception {
        RegistrationActivity registration = AppDriver.start();
        AppDriver.tap(registration, R.id.btnswitch);
        // The switch shows the pattern layout, and the next button appears only after a pattern of
        // at least four dots.
        assertEquals(View.VISIBLE, registration.patternLayout.getVisibility());
        AppDriver.draw(registration.patternView, "1236");
        assertEquals(View.VISIBLE, registration.nextPatternButton.getVisibility());
        AppDriver.tap(registration, R.id.btnnext_pattern);
        assertEquals("Draw Confirm Pattern", registration.patternTitle.getText().toString());
        AppDriver.draw(registration.patternView, "1236");
        SecurityQuestionActivity question = AppDriver.next(registration);
        assertEquals("1236", question.getIntent().getStringExtra("tmpPwd"));

        assertTrue(AppDriver.answerQuestion(question) instanceof HomeActivity);
        assertEquals(ApplicationLoader.hash("1236"), ApplicationLoader.prefs.getString("password", null));
        assertEquals("pattern", ApplicationLoader.prefs.getString("type", null));
    }

    @Test
    public void patternEntryRejectsShortAndMismatchedPatterns() throws Exception {
        RegistrationActivity registration = AppDriver.start();
        AppDriver.tap(registration, R.id.btnswitch);
        // Three dots bring a toast and keep the next button hidden. Confirming 1236 with 1235
        // animates the pattern view and opens nothing.
        AppDriver.draw(registration.patternView, "123");
        assertEquals("Must be use minimum 4 dots", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, registration.nextPatternButton.getVisibility());

        AppDriver.draw(registration.patternView, "1236");
        AppDriver.tap(registration, R.id.btnnext_pattern);
        AppDriver.draw(registration.patternView, "1235");
        assertNotNull(registration.patternView.getAnimation());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }
}
