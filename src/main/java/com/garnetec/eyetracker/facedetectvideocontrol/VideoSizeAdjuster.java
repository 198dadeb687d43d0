/*
 * Runnable that sets the video layout to fill its parent's width and gives it a 16:9 height based
 * on its current width. It reads getWidth(), so it produces a useful height only after the layout
 * has been measured.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.view.ViewGroup;

class VideoSizeAdjuster implements Runnable {
    final MainActivity mainActivity;

    VideoSizeAdjuster(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        int videoWidth = mainActivity.videoLayout.getWidth();
        // For example, a 1080 px wide layout gives 1080*405/720 = 607.5, which the int cast
        // truncates to 607.
        mainActivity.videoViewHeight = (int) ((videoWidth * 405f) / 720f);
        ViewGroup.LayoutParams params = mainActivity.videoLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = mainActivity.videoViewHeight;
        mainActivity.videoLayout.setLayoutParams(params);
    }
}
