package com.garnetec.eyetracker.facedetectvideocontrol;

/**
 * Closes the dialog and leaves the current screen open.
 */
class DismissDialogListener implements c.a.a.l.k {
    final FaceTrackPlayerHome home;

    DismissDialogListener(FaceTrackPlayerHome home) {
        this.home = home;
    }

    @Override
    public void a(c.a.a.l dialog, c.a.a.c_2 which) {
        dialog.dismiss();
    }
}
