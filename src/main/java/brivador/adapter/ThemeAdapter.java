package brivador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.cm;
import android.support.v7.widget.dm;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivador.smartapplock.applock.R;

import com.a.a.f_2;

import java.util.ArrayList;

/**
 * Shows theme thumbnails from assets/Theme. themes is static, so a new adapter replaces the list
 * all instances read. selectedTheme holds the last chosen name.
 */
public class ThemeAdapter extends cm {

    Context context;
    static ArrayList<String> themes;
    public static String selectedTheme;

    public ThemeAdapter(Context context, ArrayList<String> mthemes) {
        themes = mthemes;
        this.context = context;
    }

    @Override
    public int a() {
        return themes.size();
    }

    @Override
    public int a(int position) {
        return position;
    }

    @Override
    public dm a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(dm holder, int position) {
        final ThemeViewHolder tThis = (ThemeViewHolder) holder;
        bindThemeView(tThis, position);
    }

    @SuppressLint("ResourceAsColor")
    public void bindThemeView(final ThemeViewHolder holder, int position) {
        final String theme = themes.get(position);
        f_2
                .b(context)
                .a(Uri.parse("file:///android_asset/Theme/" + theme))
                .a(holder.thumb);

        holder.a.setOnClickListener(new ThemeClickListener(this, theme));
    }

    public ThemeViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpt_theme, parent, false);
        return new ThemeViewHolder(this, itemView);
    }
}
