package com.garnetec.eyetracker.facedetectvideocontrol;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {
    /**
     * Holds the home activity; onAdLoaded() keeps AdListener's default behaviour.
     */
    final FaceTrackPlayerHome activity;

    HomeAdListener(FaceTrackPlayerHome activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
