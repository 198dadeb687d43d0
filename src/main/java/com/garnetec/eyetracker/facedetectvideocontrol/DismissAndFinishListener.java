package com.garnetec.eyetracker.facedetectvideocontrol;

/**
 * Closes the dialog, then ends the whole screen.
 */
class DismissAndFinishListener implements c.a.a.l.k {
    final FaceTrackPlayerHome home;

    DismissAndFinishListener(FaceTrackPlayerHome home) {
        this.home = home;
    }

    @Override
    public void a(c.a.a.l dialog, c.a.a.c_2 which) {
        dialog.dismiss();
        home.finish();
    }
}
