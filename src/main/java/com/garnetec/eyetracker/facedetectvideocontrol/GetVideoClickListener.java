/*
 * Turns a click into a pick request over the device's shared video collection, started for a
 * result on MainActivity so the chosen item's URI comes back to that activity.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the video picker; MainActivity.onActivityResult handles its result under request code 1.
 */
class GetVideoClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    GetVideoClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        mainActivity.startActivityForResult(intent, 1);
    }
}
