/*
 * Shows the image files in the assets Theme folder as RecyclerView thumbnails, one per file name,
 * loaded by Glide. A tap hands the name to ThemeClickListener, which fills selectedTheme and the
 * preview.
 */
package brivador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivador.smartapplock.applock.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Static, so each new adapter replaces the list for all instances.
     */
    static ArrayList<String> themes;
    /**
     * Holds the tapped theme's name without its extension, set by ThemeClickListener.
     */
    public static String selectedTheme;

    public ThemeAdapter(Context context, ArrayList<String> mthemes) {
        themes = mthemes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between rows.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeView((ThemeViewHolder) holder, position);
    }

    @SuppressLint("ResourceAsColor")
    public void bindThemeView(final ThemeViewHolder holder, int position) {
        final String theme = themes.get(position);
        Glide
                .with(context)
                .load(Uri.parse("file:///android_asset/Theme/" + theme))
                .into(holder.thumb);

        holder.itemView.setOnClickListener(new ThemeClickListener(this, theme));
    }

    public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpt_theme, parent, false);
        return new ThemeViewHolder(this, itemView);
    }
}
