package com.garnetec.eyetracker.facedetectvideocontrol;

import android.support.v7.widget.AppCompatCheckBox;

class PrivacyCheckboxListener implements c.a.a.l.k {
        final FaceTrackPlayerHome activity;
        final AppCompatCheckBox checkBox;

        PrivacyCheckboxListener(
                FaceTrackPlayerHome activity, final AppCompatCheckBox checkBox) {
            this.activity = activity;
            this.checkBox = checkBox;
        }

        @Override
        public void a(c.a.a.l dialog, c.a.a.c_2 action) {
            // The in-memory flag follows the checkbox on every press.
            activity.privacyPolicyAccepted = checkBox.isChecked();
            // Unchecked leaves the dialog open and stores nothing; only acceptance is written to
            // the MyPrivacyPolicy key.
            if (checkBox.isChecked()) {
                activity.prefs.edit().putBoolean("MyPrivacyPolicy", checkBox.isChecked()).apply();
                dialog.dismiss();
            }
        }
    }
