/*
 * Positive-button callback for the privacy dialog whose onClick body is empty; the handling that
 * actually dismisses the dialog is attached in onStart.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.privacy;

import android.content.DialogInterface;

class PrivacyPositiveListener implements DialogInterface.OnClickListener {
    final PrivacyPolicyDialog privacyPolicyDialog;

    PrivacyPositiveListener(PrivacyPolicyDialog privacyPolicyDialog) {
        this.privacyPolicyDialog = privacyPolicyDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
