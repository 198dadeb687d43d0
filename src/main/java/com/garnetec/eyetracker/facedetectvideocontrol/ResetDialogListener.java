package com.garnetec.eyetracker.facedetectvideocontrol;

class ResetDialogListener implements c.a.a.l.k
    {
        final FaceTrackPlayerHome activity;

        ResetDialogListener(FaceTrackPlayerHome activity) {
            this.activity = activity;
        }

        @Override
        public void a(c.a.a.l dialog, c.a.a.c_2 action) {
            dialog.dismiss();
            // Clearing removes every stored preference, including the privacy acceptance, before
            // the activity closes.
            activity.prefs.edit().clear().apply();
            activity.finish();
        }
    }
