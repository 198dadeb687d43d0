/*
 * Runnable with the same logic as ControllerShowOnStartTask: it shows the activity's media
 * controller and skips the call when the controller is already visible.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

class ControllerShowTask implements Runnable {
    final MainActivity mainActivity;

    ControllerShowTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (!mainActivity.mediaController.isControllerVisible()){
            mainActivity.mediaController.showController();
        }
    }
}
