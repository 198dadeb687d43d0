/*
 * Dialog button callback that copies the privacy checkbox state onto the home activity and
 * persists acceptance.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.support.v7.widget.AppCompatCheckBox;

class PrivacyCheckboxListener implements MaterialDialog.SingleButtonCallback {
        final FaceTrackPlayerHome activity;
        final AppCompatCheckBox checkBox;

        PrivacyCheckboxListener(
                FaceTrackPlayerHome activity, final AppCompatCheckBox checkBox) {
            this.activity = activity;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction action) {
            // The in-memory flag is updated on every click, whether or not the box is ticked.
            activity.privacyPolicyAccepted = checkBox.isChecked();
            // Only a ticked box is saved under MyPrivacyPolicy and closes the dialog; if it is
            // unticked, the dialog stays open and nothing is stored.
            if (checkBox.isChecked()) {
                activity.prefs.edit().putBoolean("MyPrivacyPolicy", checkBox.isChecked()).apply();
                dialog.dismiss();
            }
        }
    }
