// Stand-in for Mobile Vision's CameraSource (not served by any registry); see README.
// The camera is a device and is not rebuilt: while started, receiveFrame plays its part.
package com.google.android.gms.vision;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.face.Face;

import java.io.IOException;

/**
 * Feeds the faces seen in each frame to its detector while it runs.
 */
public class CameraSource {
    private final Detector<Face> detector;
    private final Size requestedPreviewSize;
    private final int facing;
    private final float requestedFps;
    private Size previewSize;
    private boolean running;

    public static class Builder {
        private final Detector<Face> detector;
        private int width = 1024;
        private int height = 768;
        private int facing;
        private float fps = 30.0f;

        public Builder(Context context, Detector<Face> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, new Size(width, height), facing, fps);
        }
    }

    private CameraSource(Detector<Face> detector, Size requestedPreviewSize, int facing, float requestedFps) {
        this.detector = detector;
        this.requestedPreviewSize = requestedPreviewSize;
        this.facing = facing;
        this.requestedFps = requestedFps;
    }

    public CameraSource start() throws IOException {
        previewSize = requestedPreviewSize;
        running = true;
        return this;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        stop();
        detector.release();
    }

    /**
     * Null until the source has been started.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * One camera frame: hands the faces seen in it to the detector. Dropped while stopped.
     */
    public void receiveFrame(Face... faces) {
        if (!running) {
            return;
        }
        SparseArray<Face> items = new SparseArray<>();
        for (Face face : faces) {
            items.put(face.getId(), face);
        }
        detector.receiveFrame(items);
    }
}
