/*
 * List click listener that looks up the tapped playlist entry by its position and stores that
 * entry's path in the activity. It then attaches the media controller and starts playing the path
 * in the activity's video view.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.util.Log;
import android.view.View;

import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;
import com.garnetec.eyetracker.facedetectvideocontrol.videolist.RecyclerTouchListener;

class VideoItemClickListener implements RecyclerTouchListener.OnItemClickListener {
    final MainActivity mainActivity;

    VideoItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // A position outside the list throws an IndexOutOfBoundsException here, and the catch
            // below handles it.
            PlaylistVideo playlistVideoItem = mainActivity.videoItems.get(position);
            mainActivity.videoPath = playlistVideoItem.getPath();
            mainActivity.videoView.setMediaController(mainActivity.mediaController);
            mainActivity.videoView.setVideoPath(mainActivity.videoPath);
            mainActivity.videoView.requestFocus();
            mainActivity.videoView.start();
        } catch (Exception e) {
            Log.i("onItemClick R", e.getMessage());
        }
    }
}
