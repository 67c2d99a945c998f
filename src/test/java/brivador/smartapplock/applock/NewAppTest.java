/*
 * Checks that a package-added broadcast leads to a prompt to lock the new app only when the
 * "NewLock" preference is on and the broadcast is not a replacement. Each test sets a PIN lock and
 * starts the app through runWithNewLock, sends broadcasts with installMaps, then checks which
 * activity was started and what "lockedAppList" holds. The negative button finishes the prompt and
 * leaves the list unset.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import brivador.adapter.ApplicationLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewAppTest {

    /** A PIN lock is set and the app is running with "NewLock" as given. */
    static MainActivity runWithNewLock(boolean newLock) throws Exception {
        AppDriver.setUpPin("1234");
        ApplicationLoader.editor.putBoolean("NewLock", newLock).commit();
        return AppDriver.start();
    }

    static void installMaps(boolean update) {
        AppDriver.install("com.example.maps", "Maps", false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.maps")).putExtra(Intent.EXTRA_REPLACING, update));
        // Robolectric delivers broadcasts on the main looper, so idling it here lets the receiver
        // run before the caller checks which activity was started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newAppIsLockedWhenTheUserSaysOk() throws Exception {
        MainActivity main = runWithNewLock(true);
        installMaps(true); // an update asks nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        installMaps(false);
        assertTrue(AppDriver.next(main) instanceof LockNewAppActivity);
        assertEquals("Do you want to lock \"Maps\"?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        // The positive button stores the list as a JSON object keyed and valued by the package
        // name, so one new app gives a one-entry object.
        assertEquals("{\"com.example.maps\":\"com.example.maps\"}", ApplicationLoader.prefs.getString("lockedAppList", null));
    }

    @Test
    public void cancelOrNewLockOffLeavesTheListAlone() throws Exception {
        MainActivity main = runWithNewLock(true);
        installMaps(false);
        LockNewAppActivity ask = AppDriver.next(main);
        AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ask.isFinishing());
        assertNull(ApplicationLoader.prefs.getString("lockedAppList", null));

        while (shadowOf(main).getNextStartedActivity() != null); // each splash start registered a receiver
        // The drain above empties the started-activity queue, so the assertNull below sees only
        // what this second install starts now that NewLock is off.
        ApplicationLoader.editor.putBoolean("NewLock", false).commit();
        installMaps(false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
