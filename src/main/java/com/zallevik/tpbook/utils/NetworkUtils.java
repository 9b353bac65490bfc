/*
 * Reports whether the active network is connected, using the application context so no caller
 * context is needed.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zallevik.tpbook.base.TPBookApplication;

public class NetworkUtils {

    /** 当前网络是否已连接 */
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) TPBookApplication.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
