/*
 * Dialog button callback that only closes the dialog and leaves the home activity running, unlike
 * DismissAndFinishListener, which also finishes it.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final FaceTrackPlayerHome home;

    DismissDialogListener(FaceTrackPlayerHome home) {
        this.home = home;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
