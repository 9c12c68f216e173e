/*
 * Runs an ImageView in MATRIX mode with two matrices. baseMatrix fits the drawable into the padded
 * view, and zoomMatrix holds the user's zoom and pan. apply combines them into drawMatrix and
 * passes that to setImageMatrix. A new drawable or a new size calls resetZoom, which rebuilds the
 * fit and clears the zoom. Pinches and double taps go through zoomTo, which clamps the scale,
 * drags move zoomMatrix directly, and apply then corrects the position after every change.
 */
package com.game.hl.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for looking at one picture: the picture is fitted into the view, a pinch zooms it
 * (1x to 3x), a drag moves a zoomed picture, a double tap switches between 1x and 2x, and a single
 * tap is an ordinary click.
 */
public class PhotoView extends ImageView {

    /**
     * This is the upper limit in zoomTo; the lower limit there is 1.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX mode is what makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            // null while ImageView's constructor sets an XML src
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Current zoom factor over the fitted picture. */
    public float getScale() {
        // MSCALE_X is the zoom factor because zoomMatrix only ever gets uniform scales and
        // translations; after zoomTo(2, ...) it reads 2.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the later events of the gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void resetZoom() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        zoomMatrix.reset();
        // With no drawable or no size, baseMatrix stays identity, and apply still sets a matrix.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio; a 400x200 picture in a 200x200 view is scaled by 0.5
            // to 200x100 and moved down 50.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // A pinch to 4x is clamped to 3. The factor is target over current, so going from 2x to 3x
        // posts 1.5 around the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Keeps the picture over the view: centred when smaller, edge to edge when larger. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            // The drawable's bounds are mapped through the combined matrix to find where the
            // picture lands. The correction is then added to zoomMatrix, and drawMatrix is rebuilt
            // below so it includes the correction.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            zoomMatrix.postTranslate(shift(rect.left, rect.right, vw), shift(rect.top, rect.bottom, vh));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            // A picture smaller than the view is centred; 100 wide starting at 20 in a 200-wide
            // view shifts by (200 - 100) / 2 - 20 = 30, so it starts at 50.
            return (size - (end - start)) / 2f - start;
        }
        // A larger picture is pulled back so no gap opens at an edge; a left edge at 10 shifts by
        // -10.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed single taps wait out the double-tap timeout, so the first tap of a double
            // tap does not click.
            return performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The 1.01 margin absorbs float error in the scale read back from the matrix.
            zoomTo(getScale() > 1.01f ? 1f : 2f, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getScale() > 1.01f) {
                // The distances are the old position minus the new one, so they are negated to
                // follow the finger; a picture at 1x does not pan.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
            }
            return true;
        }
    }
}
