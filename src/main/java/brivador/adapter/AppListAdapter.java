/*
 * Binds a list of AppInfo to RecyclerView rows, each showing an app's label, icon and lock state,
 * and gives each row a LockClickListener that toggles that app. The list lives in a static field,
 * so building a new adapter replaces the list seen by every instance.
 */
package brivador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brivador.model.AppInfo;
import brivador.smartapplock.applock.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * LockClickListener uses this context to start or stop the service and to load the row
     * animation.
     */
    Context context;
    /**
     * Set by LockClickListener each time it starts or stops the service.
     */
    Intent serviceIntent;
    static ArrayList<AppInfo> apps;


    public AppListAdapter(Context context, ArrayList<AppInfo> mapps) {
        apps = mapps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only ever
        // rebound to the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppView((AppViewHolder) holder, position);
    }

    /**
     * The row text shows the app's label.
     */
    @SuppressLint("ResourceAsColor")
    public void bindAppView(final AppViewHolder holder, int position) {
        final AppInfo mAppInfo = apps.get(position);
        holder.appName.setText(mAppInfo.getLabel());
        holder.icon.setImageDrawable(mAppInfo.getIcon());

        // Only locked rows change the icon here; unlocked rows keep the layout's own background.
        if (mAppInfo.isLocked()) {
            holder.lockIcon.setBackgroundResource(R.drawable.lock_press);
        }

        holder.itemView.setOnClickListener(new LockClickListener(this, mAppInfo, holder));

    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpt_appinfo, parent, false);
        return new AppViewHolder(this, itemView);
    }
}
