package com.develop.kit.utils.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.develop.kit.utils.RDDevUtils;

/**
 * Network state queries.
 */
public final class RDNetWorkUtils {

    private RDNetWorkUtils() {
    }

    /** Whether the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isConnect() {
        try {
            ConnectivityManager cm = (ConnectivityManager) RDDevUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }
}
