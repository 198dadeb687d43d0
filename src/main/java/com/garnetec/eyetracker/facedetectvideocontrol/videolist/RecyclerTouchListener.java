/*
 * Turns taps on RecyclerView rows into item-click callbacks. Each intercepted touch over a child
 * is fed to a GestureDetector whose TapListener reports single taps, and on a tap the listener
 * receives the row view and its adapter position.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.videolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener clickListener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new TapListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    /**
     * The detector is only reached when a child lies under the touch and a listener exists,
     * because of short-circuit evaluation. Returning false leaves scrolling and child clicks to
     * the RecyclerView, and the position may be RecyclerView.NO_POSITION for a row not yet bound.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e))
            clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        return false;
    }

}
