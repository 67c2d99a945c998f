/*
 * Holds one app row's name text, lock icon and app icon, found once by id in the adpt_appinfo
 * layout, with the adapter that made it.
 */
package brivador.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brivador.smartapplock.applock.R;

public class AppViewHolder extends RecyclerView.ViewHolder {

    final AppListAdapter adapter;
    TextView appName;
    ImageView lockIcon, icon;

    public AppViewHolder(AppListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        appName = (TextView) itemView.findViewById(R.id.tvappname);
        lockIcon = (ImageView) itemView.findViewById(R.id.imglock);
        icon = (ImageView) itemView.findViewById(R.id.imgicon);
    }
}
