/*
 * Handles the Cancel button of the offline dialog built in PermissionListener; onClick takes no
 * action, so the player is not opened.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.github.javiersantos.bottomdialogs.BottomDialog;

class CancelDialogListener implements BottomDialog.ButtonCallback {
    final PermissionListener permissionListener;

    CancelDialogListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(BottomDialog dialog) {
    }
}
