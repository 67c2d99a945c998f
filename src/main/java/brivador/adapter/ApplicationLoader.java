package brivador.adapter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationLoader extends Application {

    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both static fields stay null until this runs. Other classes read prefs and write through
        // the shared editor.
        prefs = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        editor = prefs.edit();

    }
}
