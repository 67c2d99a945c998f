/*
 * Robolectric tests of HomeActivity after a PIN is set up. Home opens with no dialog or toast, and
 * its three buttons start LockAppActivity, SettingActivity and ThemeActivity. When usage access is
 * denied, it asks for that access with a Permission dialog.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeOpensEachScreenWithoutAdErrors() throws Exception {
        HomeActivity home = AppDriver.setUpPin("1234");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        // buttons and screens are parallel arrays: button i must start screens[i].
        int[] buttons = {R.id.btnlockapp, R.id.btnsetting, R.id.btntheme};
        Class<?>[] screens = {LockAppActivity.class, SettingActivity.class, ThemeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.tap(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeAsksForUsageAccessWhenItIsNotAllowed() throws Exception {
        AppDriver.setUpPin("1234");
        Application app = RuntimeEnvironment.getApplication();
        // Setting the get_usage_stats app-op to MODE_IGNORED for this app's uid makes the
        // usage-access check fail, so home shows the dialog after the next unlock.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:get_usage_stats", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = AppDriver.start();
        AppDriver.type(main, "1234");
        HomeActivity home = AppDriver.next(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button opens the usage-access settings screen for a result, with request
        // code 7.
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult permit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, permit.intent.getAction());
        assertEquals(7, permit.requestCode);
    }
}
