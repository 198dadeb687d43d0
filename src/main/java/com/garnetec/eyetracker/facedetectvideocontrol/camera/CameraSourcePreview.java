/*
 * Custom ViewGroup that sizes its children to the camera preview's aspect ratio and starts the
 * attached CameraSource. start() stores the source and starts it. onLayout reads the preview size
 * (320x240 if unknown), swaps it in portrait, fits the children to the view's width or, if that is
 * too tall, its height, pins them to the top-left, and starts the source again. stop() halts
 * whichever source is currently held.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    private Context context;
    private CameraSource cameraSource;


    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Any orientation other than portrait, including undefined, counts as not portrait; each
     * branch logs its result under the "Face" tag.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("Face", "isPortraitMode returning false");
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("Face", "isPortraitMode returning true");
            return true;
        }
        Log.d("Face", "isPortraitMode returning false by default");
        return false;
    }

    /**
     * Does nothing to the camera when no source is held; an IOException from start() propagates to
     * the caller.
     */
    private void startCameraSource() throws IOException {

        if (cameraSource != null) {
            cameraSource.start();
            Size size = cameraSource.getPreviewSize();

            int min = Math.min(size.getWidth(), size.getHeight());
            int max = Math.max(size.getWidth(), size.getHeight());

        }

        isPortraitMode();


    }


    /**
     * Stops the camera.
     */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }


    /**
     * stop() runs before the field is replaced, so passing null halts the previously held source
     * and clears it; a non-null source is stored and then started.
     */
    public void start(CameraSource cameraSource) throws IOException {
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startCameraSource();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Fallback aspect used when no source is attached or its preview size is still null.
        int width = 320;
        int height = 240;

        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();

            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when in portrait, since it will be rotated 90 degrees
        if (isPortraitMode()) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Computes height and width for potentially doing fit width.
        int childWidth = layoutWidth;
        // Example: a 640x480 preview in portrait becomes 480x640; in a 1080x1920 view, childHeight
        // = 1080/480*640 = 1440, which fits, so children get 1080x1440. In landscape, 640x480 in
        // 1920x1080 gives 1440 > 1080, so the fallback yields 1440x1080.
        int childHeight = (int) (((float) layoutWidth / (float) width) * height);

        if (childHeight > layoutHeight) { // if height is too big using fit width, fall back to fit height
            childHeight = layoutHeight;
            childWidth = (int) (((float) layoutHeight / (float) height) * width);
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Every child gets the same box anchored at the view's origin, so any leftover space
            // falls to the right or bottom.
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        try {
            // onLayout cannot throw IOException, so a start failure is logged instead of
            // propagated; this runs on every layout pass.
            startCameraSource();
        } catch (IOException e) {
            Log.e("Face", "Could not start camera source.", e);
        }
    }


}
