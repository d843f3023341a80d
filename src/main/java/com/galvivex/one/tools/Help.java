/*
 * Static helpers: a one-second click debounce shared by every caller, and a check for a connected
 * active network.
 */
package com.galvivex.one.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Help {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by all views, so a click on one button also blocks a click on another for a second.
     */
    private static long lastClickTime;

    /** False for a click less than a second after the last one that passed. */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        // Example: a click passed at 5,000 ms; one at 5,600 ms is blocked, and one at 6,000 ms
        // passes and becomes the new mark.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
