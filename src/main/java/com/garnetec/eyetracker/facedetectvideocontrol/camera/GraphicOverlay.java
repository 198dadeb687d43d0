package com.garnetec.eyetracker.facedetectvideocontrol.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview).
 */
public class GraphicOverlay extends View {
    /**
     * Guards the preview size, the scales and the graphics set. onDraw holds it for the whole
     * draw.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private float widthScale = 1.0f;
    private int previewHeight;
    private float heightScale = 1.0f;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * A HashSet, so the drawing order of graphics is not defined.
     */
    private Set<Graphic> graphics = new HashSet<>();

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the
     * graphics element.
     */
    public static abstract class Graphic {
        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Scales are recomputed only once a preview size is known and stay 1.0 until then. A
            // 1080-wide canvas over a 480-wide preview gives widthScale 2.25.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScale = (float) canvas.getWidth() / (float) previewWidth;
                heightScale = (float) canvas.getHeight() / (float) previewHeight;
            }

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }


}
