/*
 * Reports whether the device's active network is available and connected, through one shared
 * instance.
 */
package brivador.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {

    private static ConnectivityChecker instance = new ConnectivityChecker();
    static Context context;
    ConnectivityManager connectivityManager;
    /**
     * Holds the last result, so on an exception the method returns the previous answer, which is
     * false before any successful check.
     */
    boolean connected = false;

    public static ConnectivityChecker getInstance(Context context) {
        // The stored context is not used by isNetworkConnected, which takes its own.
        ConnectivityChecker.context = context;
        return instance;
    }

    public boolean isNetworkConnected(Context context) {
        try {

            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // not connected.
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
            return connected;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
