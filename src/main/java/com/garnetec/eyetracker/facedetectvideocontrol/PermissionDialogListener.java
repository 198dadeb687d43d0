package com.garnetec.eyetracker.facedetectvideocontrol;

import cn.refactor.lib.colordialog.PromptDialog;

class PermissionDialogListener implements PromptDialog.OnPositiveListener {

    final FaceTrackPlayerHome activity;

    PermissionDialogListener(FaceTrackPlayerHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(PromptDialog dialog) {
        // The dialog is dismissed before the activity's own openAppSettings() is called with itself.
        dialog.dismiss();
        activity.openAppSettings(activity);

    }
}
