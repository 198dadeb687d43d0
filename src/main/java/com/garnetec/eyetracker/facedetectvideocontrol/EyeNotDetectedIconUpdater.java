/*
 * Runnable that sets the eye-state icon of the face tracker's activity to the not-detected
 * drawable each time it runs.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class EyeNotDetectedIconUpdater implements Runnable {
    final MainActivity.FaceTracker faceTracker;

    EyeNotDetectedIconUpdater(MainActivity.FaceTracker faceTracker) {
        this.faceTracker = faceTracker;
    }

    @Override
    public void run() {
        this.faceTracker.mainActivity.eyeStateIcon.setImageResource(R.drawable.ic_eye_not_detected);
    }
}
