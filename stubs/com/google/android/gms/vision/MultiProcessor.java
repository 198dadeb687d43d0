// Stand-in for Mobile Vision's MultiProcessor (not served by any registry); see README.
package com.google.android.gms.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Keeps one Tracker per item id, made by the factory. A known item absent from a frame gets
 * onMissing; once it has been absent for more than MAX_GAP_FRAMES frames in a row, onDone.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {
    /**
     * The gap is fixed here; in Mobile Vision the Builder's setMaxGapFrames sets it, with three as
     * the default.
     */
    private static final int MAX_GAP_FRAMES = 3;

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();
    private final SparseIntArray missedFrames = new SparseIntArray();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(item);
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            missedFrames.put(id, 0);
            tracker.onUpdate(detections, item);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            int id = trackers.keyAt(i);
            if (items.indexOfKey(id) >= 0) {
                continue;
            }
            Tracker<T> tracker = trackers.valueAt(i);
            int missed = missedFrames.get(id) + 1;
            missedFrames.put(id, missed);
            tracker.onMissing(detections);
            if (missed > MAX_GAP_FRAMES) {
                tracker.onDone();
                trackers.removeAt(i);
                missedFrames.delete(id);
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
        missedFrames.clear();
    }
}
