/*
 * Runnable that sets the activity's eye-state icon to the not-detected drawable, which is the same
 * image that EyeNotDetectedIconTask sets.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class EyeNotDetectedIconSlightTurnTask implements Runnable {
    final MainActivity.FaceTracker owner;

    EyeNotDetectedIconSlightTurnTask(MainActivity.FaceTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.eyeStateIcon.setImageResource(R.drawable.ic_eye_not_detected);
    }
}
