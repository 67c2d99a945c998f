/*
 * Loads the app list for the lock-app screen off the main thread and fills its list view.
 * onPreExecute runs first on the UI thread: it shows the spinner, resets the activity's app list
 * and rebuilds the static locked-app map from the JSON stored under lockedAppList. doInBackground
 * then calls the activity's loadApps. onPostExecute sorts the list by name, attaches a new adapter
 * and hides the spinner.
 */
package brivador.smartapplock.applock;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import brivador.adapter.AppListAdapter;
import brivador.adapter.AppNameComparator;
import brivador.adapter.ApplicationLoader;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LoadLockedAppsTask extends AsyncTask<Void, Void, Void> {
    final LockAppActivity lockAppActivity;

    public LoadLockedAppsTask(final LockAppActivity activity) {
        this.lockAppActivity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    protected Void doInBackground(final Void... params) {
        this.lockAppActivity.loadApps();
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        // Sorting happens after loading, so the adapter receives the list already in name order.
        Collections.sort(this.lockAppActivity.appList, new AppNameComparator());
        this.lockAppActivity.recyclerView.setAdapter(new AppListAdapter(this.lockAppActivity.getApplicationContext(), this.lockAppActivity.appList));
        this.lockAppActivity.loadingIndicator.hide();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.lockAppActivity.loadingIndicator = (AVLoadingIndicatorView) this.lockAppActivity.findViewById(R.id.loading);
        this.lockAppActivity.loadingIndicator.setIndicator("BallClipRotateIndicator");
        this.lockAppActivity.loadingIndicator.show();
        this.lockAppActivity.appList = new ArrayList<>();
        // The map starts out empty, so a missing preference leaves no apps locked instead of
        // leaving a null map.
        LockAppActivity.lockedApps = new HashMap<String, String>();
        final Gson gson = new Gson();
        final String storedHashMapString = ApplicationLoader.prefs.getString("lockedAppList", null);
        final Type type = new LockAppTypeToken(this).getType();
        if (storedHashMapString != null) {
            LockAppActivity.lockedApps = gson.fromJson(storedHashMapString, type);
        }
    }
}
