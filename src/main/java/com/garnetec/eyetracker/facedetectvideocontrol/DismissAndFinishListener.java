/*
 * Dialog button callback that closes the dialog and then finishes the home activity, so the dialog
 * is gone before the activity shuts down.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissAndFinishListener implements MaterialDialog.SingleButtonCallback {
    final FaceTrackPlayerHome home;

    DismissAndFinishListener(FaceTrackPlayerHome home) {
        this.home = home;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        home.finish();
    }
}
