package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotTest {

    /**
     * These flags are static, so they are cleared before each test to keep one test's flow from
     * reaching the next.
     */
    @Before
    public void clearLockState() {
        LockState.resetForgotten = false;
        LockState.exitAfterUnlock = false;
    }

    @Test
    public void threeWrongAnswersThenTheEmailResetTheForgottenPin() throws Exception {
        AppDriver.setUpPin("1234");
        MainActivity main = AppDriver.start();
        AppDriver.tap(main, R.id.btnforgot);
        ForgotActivity forgot = AppDriver.next(main);
        // The question shown is entry 1 of R.array.questions, the one answerQuestion selects.
        assertEquals(main.getResources().getStringArray(R.array.questions)[1], forgot.questionView.getText().toString());

        // An empty answer only shows a toast and counts no attempt, so the first wrong answer
        // reports 1.
        AppDriver.tap(forgot, R.id.btnreset);
        assertEquals("Please enter answer", ShadowToast.getTextOfLatestToast());
        forgot.answerInput.setText("Max");
        AppDriver.tap(forgot, R.id.btnreset);
        assertEquals("1 Failed to Attempts.", forgot.attemptMessage.getText().toString());
        assertEquals(View.GONE, forgot.emailInput.getVisibility());
        // The third wrong answer is what shows the email note and field and enables the button.
        AppDriver.tap(forgot, R.id.btnreset, R.id.btnreset);
        assertEquals("3 Failed to Attempts.", forgot.attemptMessage.getText().toString());
        assertEquals(View.VISIBLE, forgot.emailNote.getVisibility());
        assertEquals(View.VISIBLE, forgot.emailInput.getVisibility());
        assertTrue(forgot.emailButton.isEnabled());

        forgot.emailInput.setText("me@example");
        AppDriver.tap(forgot, R.id.btnotp);
        assertEquals("Enter Valid Email Id!", ShadowToast.getTextOfLatestToast());
        forgot.emailInput.setText("you@example.com");
        AppDriver.tap(forgot, R.id.btnotp);
        assertEquals("Wrong Email Id!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        forgot.emailInput.setText("me@example.com");
        AppDriver.tap(forgot, R.id.btnotp);
        RegistrationActivity registration = AppDriver.next(forgot);
        AppDriver.type(registration, "5678");
        AppDriver.tap(registration, R.id.btnnext);
        AppDriver.type(registration, "5678");
        assertEquals("Passcode successfully reset.", ShadowToast.getTextOfLatestToast());
        // Registration finishing after the reset toast, and then a fresh start unlocking with
        // 5678, shows the new PIN was saved.
        assertTrue(registration.isFinishing());

        MainActivity unlock = AppDriver.start();
        AppDriver.type(unlock, "5678");
        assertTrue(AppDriver.next(unlock) instanceof HomeActivity);
    }

    @Test
    public void rightAnswerResetsTheForgottenPattern() throws Exception {
        AppDriver.setUpPattern("1236");
        MainActivity main = AppDriver.start();
        AppDriver.tap(main, R.id.tvforgotpattern);
        ForgotActivity forgot = AppDriver.next(main);
        // The correct answer opens registration at once, with no email step.
        forgot.answerInput.setText("Rex");
        AppDriver.tap(forgot, R.id.btnreset);
        RegistrationActivity registration = AppDriver.next(forgot);
        AppDriver.draw(registration.patternView, "7895");
        AppDriver.tap(registration, R.id.btnnext_pattern);
        AppDriver.draw(registration.patternView, "7895");
        assertEquals("Pattern successfully reset.", ShadowToast.getTextOfLatestToast());

        MainActivity unlock = AppDriver.start();
        AppDriver.draw(unlock.patternView, "7895");
        assertTrue(AppDriver.next(unlock) instanceof HomeActivity);
    }
}
