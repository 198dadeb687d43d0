/*
 * MediaPlayer completion listener that only writes a debug log entry when playback ends; it
 * changes no activity state.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionLogger implements MediaPlayer.OnCompletionListener {
    final MainActivity mainActivity;

    VideoCompletionLogger(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("Face Detection", "onCompletion ");
    }
}
