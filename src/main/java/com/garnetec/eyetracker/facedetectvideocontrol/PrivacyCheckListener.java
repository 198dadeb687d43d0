/*
 * Checkbox listener that shows an error on the checkbox while it is unchecked and clears the error
 * once it is checked. It then copies the checked state into both the home activity's flag and its
 * shared preferences.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FaceTrackPlayerHome home;
    final AppCompatCheckBox checkBox;

    PrivacyCheckListener(FaceTrackPlayerHome home, AppCompatCheckBox checkBox) {
        this.home = home;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (checkBox.isChecked()) {
            checkBox.setError(null);
        } else {
            checkBox.setError("Kindly checked the desired field");
        }
        home.privacyPolicyAccepted = checkBox.isChecked();
        // apply() writes to storage asynchronously, so code that needs the value right away should
        // read the in-memory flag set just above.
        home.prefs.edit().putBoolean("MyPrivacyPolicy", checkBox.isChecked()).apply();
    }
}
