// Stand-in for Mobile Vision's Tracker (not served by any registry); see README.
package com.google.android.gms.vision;

/**
 * Follows one detected item across frames; the methods do nothing unless overridden.
 */
public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
