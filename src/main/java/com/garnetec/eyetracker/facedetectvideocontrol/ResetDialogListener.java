/*
 * Dialog button callback that wipes all of the home activity's stored preferences, including the
 * privacy acceptance, and then finishes that activity.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ResetDialogListener implements MaterialDialog.SingleButtonCallback
    {
        final FaceTrackPlayerHome activity;

        ResetDialogListener(FaceTrackPlayerHome activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction action) {
            dialog.dismiss();
            // apply() writes asynchronously, so finish() does not wait for the write to complete.
            activity.prefs.edit().clear().apply();
            activity.finish();
        }
    }
