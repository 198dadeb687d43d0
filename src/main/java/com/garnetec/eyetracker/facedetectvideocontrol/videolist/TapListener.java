/*
 * Gesture listener whose only override marks a finished single tap as handled.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.videolist;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener owner;

    TapListener(RecyclerTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent return true for the tap's up event,
        // which triggers the item click.
        return true;
    }
}
