/*
 * Builds an image view that zooms between 1x and 4x under a pinch. A scale detector drives one
 * Matrix, and a long press goes to an optional callback. onTouchEvent feeds every event to the
 * detector first and passes the event on to normal View handling only while no pinch is running.
 */
package com.torvabex.top.utils.sunUi.circularImage;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that pinches to zoom; a long press reports to its listener.
 */
public class ZoomImageView extends AppCompatImageView {
    public interface OnMyLongClickListener {
        void onMyLongClickCoordinate();
    }

    /**
     * Holds the zoom applied so far, and is reused for every pinch step.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Holds the total zoom factor, always kept between 1 and 4.
     */
    private float scale = 1f;

    public ZoomImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..4. At scale 3, a factor of 2 gives 4 rather than 6, and at scale 1
                // a shrink gives 1.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first pinch, zooming starts from the matrix the current scale type
                    // produced, so the image does not jump. After that the type is MATRIX and the
                    // accumulated zoom is kept.
                    zoom.set(getImageMatrix());
                }
                // Scales by the ratio of the new total to the old total, around the fingers'
                // focus. At a clamp the ratio is 1 and nothing moves.
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    public void setOnMyLongClickListener(OnMyLongClickListener listener) {
        setOnLongClickListener(v -> {
            listener.onMyLongClickCoordinate();
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During a pinch the event is consumed here, so the long-press handling in super only sees
        // touches outside a pinch.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
