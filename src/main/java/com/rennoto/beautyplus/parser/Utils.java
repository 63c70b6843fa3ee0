/*
 * Process-wide static state for the app lists, holding the kept exit list and the two source URLs,
 * plus a connectivity check.
 */
package com.rennoto.beautyplus.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {
    /**
     * Static and mutable, so it lives for the whole process. BackActivityTest replaces it before
     * each case.
     */
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    // App lists served by the cross-promotion server
    public static String strURLSplash = "http://localhost:8000/splash.json";
    public static String strURLExitHalf = "http://localhost:8000/exit.json";

    public static boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected. A null active
        // network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
