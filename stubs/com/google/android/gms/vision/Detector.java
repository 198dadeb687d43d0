// Stand-in for Mobile Vision's Detector (not served by any registry); see README.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Hands each frame's detected items, keyed by id, to its processor.
 */
public abstract class Detector<T> {
    private Processor<T> processor;

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /**
     * The items found in one frame, keyed by their ids.
     */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public abstract boolean isOperational();

    /**
     * Gives one frame's items to the processor, if one is set.
     */
    public void receiveFrame(SparseArray<T> items) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
        }
    }
}
