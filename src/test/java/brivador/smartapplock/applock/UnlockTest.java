/*
 * Exercises the lock screen after a PIN or pattern is set up. Right codes open home, while wrong
 * ones clear the entry, shake the view and vibrate for 400 ms without starting anything. Other
 * tests cover four cases: a plain-text PIN being hashed on application start, exitAfterUnlock
 * making an unlock only finish the screen, the PatternVisible preference hiding the drawn path,
 * and fingerprint unlocking that listens only while resumed. @Before clears the static
 * exitAfterUnlock flag.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.view.View;

import brivador.adapter.ApplicationLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Before
    public void clearLockState() {
        LockState.exitAfterUnlock = false;
    }

    @Test
    public void rightPinOpensHome() throws Exception {
        AppDriver.setUpPin("1234");
        MainActivity main = AppDriver.start();
        AppDriver.type(main, "1234");
        assertTrue(AppDriver.next(main) instanceof HomeActivity);
    }

    @Test
    public void pinSavedInPlainTextBeforeTheUpdateIsHashedAndStillUnlocks() throws Exception {
        ApplicationLoader.editor.putString("password", "1234").putString("type", "pin").putBoolean("flagLock", true).commit();
        // After this start, password must hold hash("1234") rather than the digits, and typing
        // 1234 must still unlock.
        RuntimeEnvironment.getApplication().onCreate(); // the updated app's first start
        assertEquals(ApplicationLoader.hash("1234"), ApplicationLoader.prefs.getString("password", null));
        MainActivity main = AppDriver.start();
        AppDriver.type(main, "1234");
        assertTrue(AppDriver.next(main) instanceof HomeActivity);
    }

    @Test
    public void wrongPinIsClearedWithShakeAndVibrationAndEraseTakesOffADigit() throws Exception {
        AppDriver.setUpPin("1234");
        MainActivity main = AppDriver.start();
        AppDriver.type(main, "12");
        AppDriver.tap(main, R.id.btnerase);
        // Typing 12 and erasing once leaves 1; three more digits make the four-digit wrong code
        // 1999, which clears passcode to empty.
        assertEquals("1", main.passcode);
        AppDriver.type(main, "999");
        assertEquals("", main.passcode);
        assertNotNull(main.dotLayout.getAnimation());
        assertEquals(400, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unlockForABackgroundLockOnlyClosesTheScreen() throws Exception {
        AppDriver.setUpPin("1234");
        MainActivity main = AppDriver.start();
        // The flag is set after start, as for a background lock: the right PIN finishes the
        // screen, starts no home activity and resets the flag to false.
        LockState.exitAfterUnlock = true;
        AppDriver.type(main, "1234");
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(LockState.exitAfterUnlock);
    }

    @Test
    public void rightPatternOpensHome() throws Exception {
        AppDriver.setUpPattern("1236");
        MainActivity main = AppDriver.start();
        assertEquals(View.VISIBLE, main.patternLayout.getVisibility());
        assertEquals(View.GONE, main.pinLayout.getVisibility());
        AppDriver.draw(main.patternView, "1236");
        assertTrue(AppDriver.next(main) instanceof HomeActivity);
    }

    @Test
    public void wrongPatternShakesAndVibrates() throws Exception {
        AppDriver.setUpPattern("1236");
        MainActivity main = AppDriver.start();
        AppDriver.draw(main.patternView, "1235");
        assertNotNull(main.patternView.getAnimation());
        assertEquals(400, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Draws 1235 and renders the view into a bitmap; the point one third across and one sixth down
     * lies on the line from cell 1 to cell 2 in the top row, so a non-transparent pixel means the
     * path was drawn.
     */
    static boolean pathShown(MainActivity main) {
        AppDriver.draw(main.patternView, "1235");
        int width = main.patternView.getWidth(), height = main.patternView.getHeight();
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        main.patternView.draw(new Canvas(screen));
        return screen.getPixel(width / 3, height / 6) != 0; // between the first two cells
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void patternPathIsHiddenWhenPatternVisibleIsOff() throws Exception {
        AppDriver.setUpPattern("1236");
        assertTrue(pathShown(AppDriver.start()));
        ApplicationLoader.editor.putBoolean("PatternVisible", false).commit();
        assertFalse(pathShown(AppDriver.start()));
    }

    @Test
    public void recognisedFingerprintOpensHome() throws Exception {
        AppDriver.setUpPin("1234");
        ApplicationLoader.editor.putBoolean("Fingerprint", true).commit();
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        MainActivity main = AppDriver.start();
        // Pausing must stop fingerprint listening and resuming must restart it; after the second
        // pause nothing listens, so authenticationSucceeds throws, and only after the last resume
        // does a failure start nothing while a success opens home.
        main.onPause(); // left and opened again, then left once more
        main.onResume();
        main.onPause();
        assertThrows(IllegalStateException.class, fingerprints::authenticationSucceeds); // not listening
        main.onResume();
        fingerprints.authenticationFails();
        assertNull(shadowOf(main).getNextStartedActivity());
        fingerprints.authenticationSucceeds();
        assertTrue(AppDriver.next(main) instanceof HomeActivity);
    }
}
