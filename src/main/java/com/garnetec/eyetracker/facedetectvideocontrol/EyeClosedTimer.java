/*
 * CountDownTimer that copies the remaining time into the activity's eyeClosedDuration on each
 * tick. On finish it resets that duration to zero and clears eyeClosedTimerRunning, so the
 * activity can tell that no closed-eye countdown is active.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.os.CountDownTimer;
import android.util.Log;

class EyeClosedTimer extends CountDownTimer {
    final MainActivity mainActivity;

    EyeClosedTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFinish() {
        Log.i("Eye Closed Time", "onFinish()");
        mainActivity.eyeClosedDuration = 0;
        mainActivity.eyeClosedTimerRunning = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The stored value is the time left, not the time elapsed, so it shrinks toward zero; for
        // example, a 3000 ms timer stores values that fall from near 3000.
        mainActivity.eyeClosedDuration = millisUntilFinished;
        Log.i("Eye Closed Time", String.valueOf(millisUntilFinished));
    }
}
