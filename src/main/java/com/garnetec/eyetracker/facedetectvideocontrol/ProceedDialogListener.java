/*
 * Handles Proceed Anyway in the offline dialog by opening MainActivity from the home activity,
 * skipping the interstitial ad that the online path may show first.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.github.javiersantos.bottomdialogs.BottomDialog;

import android.content.Intent;

class ProceedDialogListener implements BottomDialog.ButtonCallback {
    final PermissionListener permissionListener;

    ProceedDialogListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(BottomDialog dialog) {
        Intent intent = new Intent(permissionListener.clickListener.activity, MainActivity.class);
        permissionListener.clickListener.activity.startActivity(intent);
    }
}
