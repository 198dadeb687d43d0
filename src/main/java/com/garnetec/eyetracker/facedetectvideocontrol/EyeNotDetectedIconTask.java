/*
 * Runnable that switches the activity's eye-state icon to the not-detected drawable. Like the
 * other icon tasks, it must run on the UI thread.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class EyeNotDetectedIconTask implements Runnable {
    final MainActivity.FaceTracker owner;

    EyeNotDetectedIconTask(MainActivity.FaceTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.eyeStateIcon.setImageResource(R.drawable.ic_eye_not_detected);
    }
}
