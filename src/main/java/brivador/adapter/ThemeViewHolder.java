/*
 * Holds one theme row's thumbnail view, found by imgthumb in adpt_theme, with the adapter that
 * made it.
 */
package brivador.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import brivador.smartapplock.applock.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder {

    final ThemeAdapter adapter;
    ImageView thumb;

    public ThemeViewHolder(ThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        thumb = (ImageView) itemView.findViewById(R.id.imgthumb);
    }
}
