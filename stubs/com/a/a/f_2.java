package com.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the image loading library under the short name the code uses:
 * b(context).a(uri).a(imageView) sets the image decoded from the Uri. file:///android_asset/ Uris
 * are read from the app's assets, others through the content resolver.
 */
public class f_2 {

    private static final String ASSET_PATH = "/android_asset/";
    private final Context context;
    private Uri uri;

    private f_2(Context context) {
        this.context = context;
    }

    public static f_2 b(Context context) {
        return new f_2(context);
    }

    public f_2 a(Uri uri) {
        this.uri = uri;
        return this;
    }

    public void a(ImageView imageView) {
        String path = uri.getPath();
        try (InputStream in = "file".equals(uri.getScheme()) && path.startsWith(ASSET_PATH)
                ? context.getAssets().open(path.substring(ASSET_PATH.length()))
                : context.getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
