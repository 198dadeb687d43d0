/*
 * CountDownTimer that copies the remaining time into the activity's eyeOpenDuration on each tick.
 * On finish it resets that duration to zero and clears eyeOpenTimerRunning, so the activity can
 * tell that no open-eye countdown is active.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.os.CountDownTimer;
import android.util.Log;

class EyeOpenTimer extends CountDownTimer {
    final MainActivity mainActivity;

    EyeOpenTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFinish() {
        Log.i("Eye Open Time", "onFinish()");
        mainActivity.eyeOpenDuration = 0;
        mainActivity.eyeOpenTimerRunning = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Holds the milliseconds still left, so the value counts down toward zero rather than
        // measuring how long the eyes have been open.
        mainActivity.eyeOpenDuration = millisUntilFinished;
        Log.i("Eye Open Time", String.valueOf(millisUntilFinished));
    }
}
