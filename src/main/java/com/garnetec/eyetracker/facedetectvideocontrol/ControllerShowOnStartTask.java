/*
 * Runnable that shows the activity's media controller only when it is not already visible, so
 * running it repeatedly has no extra effect.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class ControllerShowOnStartTask implements Runnable {
    final MainActivity mainActivity;

    ControllerShowOnStartTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (!mainActivity.mediaController.isControllerVisible()){
            mainActivity.mediaController.showController();
        }
    }
}
