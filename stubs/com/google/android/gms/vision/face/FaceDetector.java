// Stand-in for Mobile Vision's FaceDetector (not served by any registry); see README.
// The face model is an ML service and is not rebuilt: the faces come from CameraSource.receiveFrame.
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Gives each frame's faces to its processor.
 */
public class FaceDetector extends Detector<Face> {

    /**
     * The faces arrive with their eye probabilities already, so the classification and landmark
     * settings change nothing here.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }

    private FaceDetector() {
    }

    @Override
    public boolean isOperational() {
        return true;
    }
}
