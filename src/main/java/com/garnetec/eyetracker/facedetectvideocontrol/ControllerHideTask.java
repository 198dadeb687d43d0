/*
 * Runnable that, when run, hides the media controller held by the given activity, without first
 * checking whether it is visible.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class ControllerHideTask implements Runnable {
    final MainActivity mainActivity;

    ControllerHideTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.mediaController.hideController();
    }
}
