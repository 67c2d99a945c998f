/*
 * Opens the theme picker from home and checks that the listed thumbnails match the lock type.
 * Tapping one shows a preview with an apply row, and applying stores the name without ".png" in
 * theme_name. The first test then restarts the app and checks the unlock screen's root background
 * colour against a table indexed by the chosen theme's position among pin1 to pin5. It also checks
 * that the PIN still unlocks. themeList, applyLayout and themePreview are static fields of
 * ThemeActivity and are read directly.
 */
package brivador.smartapplock.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import brivador.adapter.ApplicationLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    static ThemeActivity openThemes(HomeActivity home) throws Exception {
        AppDriver.tap(home, R.id.btntheme);
        return AppDriver.next(home);
    }

    static List<ImageView> thumbnails(ThemeActivity themes) {
        List<ImageView> thumbnails = new ArrayList<>();
        // Idling 100 ms lets posted work add the thumbnails before the children are counted; a
        // child that is not an ImageView would throw ClassCastException.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < ThemeActivity.themeList.getChildCount(); i++)
            thumbnails.add((ImageView) ThemeActivity.themeList.getChildAt(i));
        return thumbnails;
    }

    @Test
    public void appliedThemeDressesTheNextUnlockScreen() throws Exception {
        ThemeActivity themes = openThemes(AppDriver.setUpPin("1234"));
        // The latest dialog must be a ProgressDialog that is already hidden when control returns
        // from opening the screen.
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog instanceof ProgressDialog);
        assertFalse(adDialog.isShowing());

        List<ImageView> thumbnails = thumbnails(themes);
        assertEquals(themes.themeNames.toString(), 5, thumbnails.size());
        assertTrue(themes.themeNames.get(2).startsWith("pin"));
        // The test waits until the third thumbnail has a drawable before tapping it, so the
        // preview has an image to show.
        AppDriver.waitFor(() -> thumbnails.get(2).getDrawable() != null);
        assertNotNull(thumbnails.get(2).getDrawable());
        thumbnails.get(2).performClick();
        assertEquals(View.VISIBLE, ThemeActivity.applyLayout.getVisibility());
        assertNotNull(ThemeActivity.themePreview.getDrawable());
        String chosen = themes.themeNames.get(2).replace(".png", "");
        AppDriver.tap(themes, R.id.rlapplytxt);
        assertEquals("Theme successfully apply.", ShadowToast.getTextOfLatestToast());
        assertEquals(chosen, ApplicationLoader.prefs.getString("theme_name", null));

        // Applying hides the apply row; after reselecting, the first back press only hides it
        // again and starts nothing, and the second returns home.
        assertEquals(View.GONE, ThemeActivity.applyLayout.getVisibility());
        thumbnails.get(2).performClick();
        themes.onBackPressed();
        assertEquals(View.GONE, ThemeActivity.applyLayout.getVisibility());
        assertNull(shadowOf(themes).getNextStartedActivity());
        themes.onBackPressed();
        assertTrue(AppDriver.next(themes) instanceof HomeActivity);

        MainActivity main = AppDriver.start();
        View root = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String[] layouts = {"pin1", "pin2", "pin3", "pin4", "pin5"};
        int[] colours = {0xFFF8BBD0, 0xFFE1BEE7, 0xFFBBDEFB, 0xFFC8E6C9, 0xFFFFE0B2};
        // indexOf gives the chosen theme's position, for example pin3 gives 2, and that index
        // picks the expected ColorDrawable colour.
        assertEquals(colours[java.util.Arrays.asList(layouts).indexOf(chosen)], ((ColorDrawable) root.getBackground()).getColor());
        AppDriver.type(main, "1234");
        assertTrue(AppDriver.next(main) instanceof HomeActivity);
    }

    @Test
    public void patternLockKeepsOnlyPatternThemes() throws Exception {
        ThemeActivity themes = openThemes(AppDriver.setUpPattern("1236"));
        assertEquals(2, thumbnails(themes).size());
        assertTrue(themes.themeNames.get(0).startsWith("pattern"));
        assertTrue(themes.themeNames.get(1).startsWith("pattern"));
    }
}
