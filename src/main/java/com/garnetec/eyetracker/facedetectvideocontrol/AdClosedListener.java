/*
 * Opens MainActivity once an interstitial ad is dismissed, starting it from the home activity
 * reached through the PermissionListener that attached this listener.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    /**
     * Links back to the grant handler, whose click listener holds the home activity.
     */
    final PermissionListener permissionListener;

    AdClosedListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // Opens the player once onAdClosed() is called, after the interstitial was shown.
        Intent intent = new Intent(permissionListener.clickListener.activity, MainActivity.class);
        permissionListener.clickListener.activity.startActivity(intent);
    }
}
