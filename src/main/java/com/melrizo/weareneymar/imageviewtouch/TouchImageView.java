/*
 * Passes every touch to a ScaleGestureDetector. Each scale step clamps its factor so the total
 * zoom stays between MIN_SCALE and MAX_SCALE, then scales the image matrix about the gesture's
 * focus point. The first pinch switches the view to MATRIX scale type, starting from the matrix
 * the earlier scale type had produced.
 */
package com.melrizo.weareneymar.imageviewtouch;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms its image between 1x and 4x with a pinch, about the pinch's centre.
 */
public class TouchImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private final Matrix zoomMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * The total zoom relative to how the image was first fitted. It starts at 1 and every step is
	 * multiplied into it.
	 */
	private float scale = MIN_SCALE;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step. At scale 3, a factor of 2 is cut to 4/3, so the zoom ends at
				// exactly 4. At scale 1, a factor of 0.5 is raised to 1.
				float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				scale *= factor;
				if (getScaleType() != ScaleType.MATRIX) {
					// Copying the current matrix before the switch keeps the image where the old
					// scale type had placed it, so there is no jump.
					zoomMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(zoomMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true claims the gesture, so the detector keeps getting the events that follow
		// the first touch.
		return true;
	}
}
