/*
 * View click listener that onStart installs on the privacy dialog's positive button; when clicked,
 * it dismisses that dialog.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.privacy;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PrivacyPolicyDialog privacyPolicyDialog;

    DialogDismissListener(PrivacyPolicyDialog privacyPolicyDialog) {
        this.privacyPolicyDialog = privacyPolicyDialog;
    }

    @Override
    public void onClick(View view) {
        privacyPolicyDialog.getDialog().dismiss();
    }
}
