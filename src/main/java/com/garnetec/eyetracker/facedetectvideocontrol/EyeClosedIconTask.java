/*
 * Runnable that switches the activity's eye-state icon to the closed-eye drawable. Because it
 * changes a view, it must run on the UI thread.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class EyeClosedIconTask implements Runnable {
    final MainActivity.FaceTracker owner;

    EyeClosedIconTask(MainActivity.FaceTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.eyeStateIcon.setImageResource(R.drawable.ic_eye_closed);
    }
}
