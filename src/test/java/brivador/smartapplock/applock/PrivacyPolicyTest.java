/*
 * Opens the privacy policy from the home screen's popup menu and checks which page the web view
 * loads for each network state. openPolicy taps the menu button, takes the newest window, finds
 * the list inside it and clicks its first item, which must be the privacy_policy entry. With a
 * network the online page loads and the action bar is hidden, and the back control finishes the
 * screen. With no active network the bundled asset page loads, a toast asks the user to connect,
 * and the asset must not be empty.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    static PrivacyPolicyActivity openPolicy() throws Exception {
        HomeActivity home = AppDriver.setUpPin("1234");
        AppDriver.tap(home, R.id.btnpp);
        // The popup opens as its own window, so the last root registered with WindowManagerGlobal
        // is taken as the menu, and the first child of its first child must be the ListView.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ViewGroup popup = (ViewGroup) WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        ListView menu = (ListView) ((ViewGroup) popup.getChildAt(0)).getChildAt(0);
        assertEquals(R.id.privacy_policy, ((MenuItem) menu.getAdapter().getItem(0)).getItemId());
        menu.performItemClick(null, 0, 0);
        return AppDriver.next(home);
    }

    @Test
    public void connectedShowsTheOnlinePolicyAndBackCloses() throws Exception {
        PrivacyPolicyActivity policy = openPolicy();
        assertEquals("http://policy-host.example/2018/01/privacy-policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertFalse(policy.getSupportActionBar().isShowing());
        AppDriver.tap(policy, R.id.fback);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineShowsTheBundledPolicyAndAsksToConnect() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyPolicyActivity policy = openPolicy();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        assertTrue(policy.getAssets().open("Privacypolicy.html").available() > 0);
    }
}
