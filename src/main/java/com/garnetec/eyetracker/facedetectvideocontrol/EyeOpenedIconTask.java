/*
 * Runnable that switches the activity's eye-state icon to the opened-eye drawable. Because it
 * touches a view, it must run on the UI thread.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class EyeOpenedIconTask implements Runnable {
    final MainActivity.FaceTracker owner;

    EyeOpenedIconTask(MainActivity.FaceTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.eyeStateIcon.setImageResource(R.drawable.ic_eye_opened);
    }
}
