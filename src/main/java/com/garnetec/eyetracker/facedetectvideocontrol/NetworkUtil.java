/*
 * Answers whether the device is online by querying the connectivity service on every call, with no
 * caching.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
class NetworkUtil {

    static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When no network is active the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
