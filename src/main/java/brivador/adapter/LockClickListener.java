/*
 * Handles a tap on an app row: flips the app's flag and icon, updates LockAppActivity.lockedApps,
 * may start or stop ApplockService, persists the map, then spins the lock icon. The order matters:
 * the map is updated before its size decides the service action and before it is serialized, so
 * both see this click.
 */
package brivador.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brivador.applock.service.ApplockService;
import brivador.model.AppInfo;
import brivador.smartapplock.applock.LockAppActivity;
import brivador.smartapplock.applock.LockState;
import brivador.smartapplock.applock.R;

import com.google.gson.Gson;

/**
 * Toggles one app's lock and updates the shared lockedApps map, keyed by package name. Then saves
 * the whole map as JSON.
 */
class LockClickListener implements View.OnClickListener {
    private final AppInfo appInfo;
    private final AppViewHolder holder;

    LockClickListener(AppListAdapter adapter, AppInfo appInfo, AppViewHolder holder) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    final AppListAdapter adapter;

    @Override
    public void onClick(View arg0) {
        if (appInfo.isLocked()) {
            holder.lockIcon
                    .setBackgroundResource(R.drawable.lock);
            appInfo.setLocked(false);
            // Key and value are both the package name.
            LockAppActivity.lockedApps.remove(appInfo.getPackageName());
        } else {
            holder.lockIcon
                    .setBackgroundResource(R.drawable.lock_press);
            appInfo.setLocked(true);
            LockAppActivity.lockedApps.put(appInfo.getPackageName(),
                    (appInfo.getPackageName()));
        }
        // Only with ManualService on does a tap drive the service. Locking the first app takes the
        // size from 0 to 1 and starts it; unlocking the last takes it to 0, sets
        // serviceStopRequested and stops it. Unlocking down from two also lands on 1 and calls
        // startService again; any other size leaves the service alone.
        if (ApplicationLoader.prefs.getBoolean(
                "ManualService", false)) {
            if (LockAppActivity.lockedApps.size() == 1) {
                adapter.serviceIntent = new Intent(adapter.context,
                        ApplockService.class);
                adapter.context.startService(adapter.serviceIntent);
            } else if (LockAppActivity.lockedApps.size() == 0) {
                LockState.serviceStopRequested = true;
                adapter.serviceIntent = new Intent(adapter.context,
                        ApplockService.class);
                adapter.context.stopService(adapter.serviceIntent);
            }
        }
        Gson gson = new Gson();
        String locList = gson
                .toJson(LockAppActivity.lockedApps);
        // The whole map is written under lockedAppList; commit writes synchronously before the
        // animation starts.
        ApplicationLoader.editor.putString("lockedAppList",
                locList);
        ApplicationLoader.editor.commit();
        Animation rotation = AnimationUtils.loadAnimation(adapter.context,
                R.anim.rotate);
        // 500 ms replaces whatever duration the rotate resource sets.
        rotation.setDuration(500);
        rotation.setInterpolator(adapter.context,
                android.R.interpolator.decelerate_quint);
        holder.lockIcon.startAnimation(rotation);
    }
}
