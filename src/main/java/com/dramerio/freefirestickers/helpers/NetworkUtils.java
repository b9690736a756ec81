/*
 * Answers from the system's connectivity service whether a network is active and connected;
 * isOnline and isConnected give the same answer.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * One check under the three names the screens use: is the active network connected. Like
 * ApiHelper.isNetworkAvailable, it does not tell whether a server can be reached.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which yields false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
