/*
 * Click handler that asks the home activity for read-storage and camera permissions in one
 * request, then passes the outcome to a new PermissionListener that links back to this listener.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.Manifest;
import android.view.View;

class PermissionRequestClickListener implements View.OnClickListener {

    final FaceTrackPlayerHome activity;

    PermissionRequestClickListener(FaceTrackPlayerHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String NEEDED_PERMISSIONS[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        activity.requestPermissions(NEEDED_PERMISSIONS, new PermissionListener(this));
    }
}
