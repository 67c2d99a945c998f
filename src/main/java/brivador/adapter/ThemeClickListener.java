/*
 * On tap, records the theme's base name, decodes the full asset into ThemeActivity's preview, and
 * shows its apply layout with a 1000 ms fade-in.
 */
package brivador.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brivador.smartapplock.applock.R;
import brivador.smartapplock.applock.ThemeActivity;

import java.io.IOException;
import java.io.InputStream;

class ThemeClickListener implements View.OnClickListener {
    private final String theme;

    ThemeClickListener(ThemeAdapter adapter, String theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    final ThemeAdapter adapter;

    @Override
    public void onClick(View arg0) {
        // Cuts at the last dot, so night.jpg gives night; a name with no dot gives an index of -1
        // and substring throws.
        ThemeAdapter.selectedTheme = theme.substring(0,
                theme.lastIndexOf("."));
        try {
            InputStream stream = adapter.context.getAssets().open("Theme/" + theme);
            Bitmap thumb = BitmapFactory.decodeStream(stream);
            stream.close();
            ThemeActivity.themePreview.setImageBitmap(thumb);
        } catch (IOException e) {
            // If the asset can't be read, the preview is left as it was, but the apply layout
            // below still appears.
            e.printStackTrace();
        }
        ThemeActivity.applyLayout.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(adapter.context,
                R.anim.fade_in);
        fadeIn.setDuration(1000);
        fadeIn.setInterpolator(adapter.context,
                android.R.interpolator.decelerate_quint);
        ThemeActivity.applyLayout.startAnimation(fadeIn);
    }
}
