/*
 * Robolectric tests of LockAppActivity: which installed apps it lists, how tapping a row toggles
 * its lock and saves lockedAppList, and what its accessibility dialog does. The dialog either
 * opens accessibility settings or turns on ManualService, after which locking and unlocking an app
 * starts and stops ApplockService. Rows are read as the RecyclerView's children once the loading
 * indicator is gone.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import brivador.adapter.ApplicationLoader;
import brivador.applock.service.ApplockService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockAppTest {

    /** Opens the lock list from home and waits until it is loaded. */
    static LockAppActivity openLockList(HomeActivity home) throws Exception {
        AppDriver.tap(home, R.id.btnlockapp);
        LockAppActivity lockApps = AppDriver.next(home);
        // The list loads in the background, so the helper waits for the indicator to hide and then
        // lets 100 ms of main-looper work lay out the rows.
        AppDriver.waitFor(() -> lockApps.loadingIndicator.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return lockApps;
    }

    /** The rows of the list, each as its app name and lock image. */
    static List<View> rows(LockAppActivity lockApps) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lockApps.recyclerView.getChildCount(); i++)
            rows.add(lockApps.recyclerView.getChildAt(i));
        return rows;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvappname)).getText().toString();
    }

    static boolean locked(View row) {
        // Drawables loaded from the same resource share a ConstantState, so comparing the states
        // tells whether the lock image shows lock_press.
        return row.findViewById(R.id.imglock).getBackground().getConstantState()
                == row.getContext().getDrawable(R.drawable.lock_press).getConstantState();
    }

    @Test
    public void listsLaunchableAppsAndSavesTheLockedOnes() throws Exception {
        AppDriver.install("com.example.zebra", "Zebra", false);
        AppDriver.install("com.example.maps", "Maps", false);
        AppDriver.install("com.android.settings", "Settings", true);
        AppDriver.install("com.android.packageinstaller", "Package installer", true);
        HomeActivity home = AppDriver.setUpPin("1234");
        LockAppActivity lockApps = openLockList(home);
        List<View> rows = rows(lockApps);
        // Of the four installed apps, Settings is not listed, while the system package installer
        // is listed even without a launcher activity. The rows come in name order.
        assertEquals(3, rows.size());
        assertEquals("Maps", name(rows.get(0)));
        assertEquals("Package installer", name(rows.get(1)));
        assertEquals("Zebra", name(rows.get(2)));

        // Tapping Zebra locks it and saves it as the only entry. Tapping Maps twice locks it and
        // then unlocks it, which leaves the saved list unchanged.
        rows.get(2).performClick();
        assertTrue(locked(rows.get(2)));
        assertEquals("{\"com.example.zebra\":\"com.example.zebra\"}", ApplicationLoader.prefs.getString("lockedAppList", null));
        rows.get(0).performClick();
        rows.get(0).performClick();
        assertFalse(locked(rows.get(0)));
        assertEquals("{\"com.example.zebra\":\"com.example.zebra\"}", ApplicationLoader.prefs.getString("lockedAppList", null));

        // Reopening the list rebuilds it from the saved locks, so Zebra still shows as locked and
        // Maps does not.
        AppDriver.tap(lockApps, R.id.btnback);
        List<View> reopened = rows(openLockList(AppDriver.next(lockApps)));
        assertTrue(locked(reopened.get(2)));
        assertFalse(locked(reopened.get(0)));
    }

    @Test
    public void accessibilityDialogPermitsOrTurnsOnManualServiceThatFollowsTheLocks() throws Exception {
        AppDriver.install("com.example.maps", "Maps", false);
        HomeActivity home = AppDriver.setUpPin("1234");
        LockAppActivity lockApps = openLockList(home);
        // The positive button opens accessibility settings; the negative button on the latest
        // dialog turns on ManualService instead.
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(lockApps).getNextStartedActivity().getAction());
        AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ApplicationLoader.prefs.getBoolean("ManualService", false));

        View maps = rows(lockApps).get(0);
        // With ManualService on, locking the first app starts ApplockService and unlocking it
        // stops the service without starting a new one.
        maps.performClick();
        assertEquals(ApplockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        maps.performClick();
        assertEquals(ApplockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
