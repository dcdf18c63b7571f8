package com.lordaria.client.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A transformation that can be applied on any View via a Animation.
 */
public class RotateTranslateAnimation extends Animation {

	private float fromX;
	private float toX;
	private float fromY;
	private float toY;
	private float pivotX;
	private float pivotY;

	private int fromXType = Animation.ABSOLUTE;
	private int toXType = Animation.ABSOLUTE;
	private int fromYType = Animation.ABSOLUTE;
	private int toYType = Animation.ABSOLUTE;

	private float fromXValue = 0.0f;
	private float toXValue = 0.0f;
	private float fromYValue = 0.0f;
	private float toYValue = 0.0f;

	private int pivotXType = ABSOLUTE;
	private int pivotYType = ABSOLUTE;
	private float pivotXValue = 0.0f;
	private float pivotYValue = 0.0f;

	private float fromDegrees;
	private float toDegrees;

	/**
	 * Builds the animation with absolute translation offsets and a rotation
	 * around the center of the view.
	 * 
	 * @param fromDegrees
	 *            Rotation offset to apply at the start of the animation.
	 * 
	 * @param toDegrees
	 *            Rotation offset to apply at the end of the animation.
	 */
	public RotateTranslateAnimation(float fromXValue, float toXValue,
			float fromYValue, float toYValue, float fromDegrees,
			float toDegrees) {

		this.fromXValue = fromXValue;
		this.toXValue = toXValue;

		this.fromYValue = fromYValue;
		this.toYValue = toYValue;

		fromXType = ABSOLUTE;
		toXType = ABSOLUTE;

		fromYType = ABSOLUTE;
		toYType = ABSOLUTE;

		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;

		// The pivot is the view's center; translations are absolute pixel values.
		pivotXValue = 0.5f;
		pivotXType = RELATIVE_TO_SELF;
		pivotYValue = 0.5f;
		pivotYType = RELATIVE_TO_SELF;

	}

	/**
	 * Rotates around the pivot and then translates by the interpolated offset.
	 * 
	 * @param interpolatedTime
	 *            The value of the normalized time (0.0 to 1.0) after it has
	 *            been processed by the interpolator
	 * @param t
	 *            The Transformation object to fill in with the current
	 *            transforms.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// Linear rotation, e.g. from 0 to 90 degrees at time 0.5 gives 45 degrees.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		// A pivot at 0,0 means rotation about the origin, so the plain setRotate gives the same
		// result.
		if ((pivotX == 0.0F) && (pivotY == 0.0F)) {
			t.getMatrix().setRotate(degrees);
		} else {
			t.getMatrix().setRotate(degrees, pivotX, pivotY);
		}

		float dx = fromX;
		float dy = fromY;

		// When the start and end are equal the offset is constant, so the interpolation is
		// skipped.
		if (fromX != toX) {
			dx = fromX + (((toX - fromX)) * interpolatedTime);
		}

		if (fromY != toY) {
			dy = fromY + (((toY - fromY)) * interpolatedTime);
		}

		// postTranslate applies after the rotation, so the view turns about its own center and
		// then moves by the offset.
		t.getMatrix().postTranslate(dx, dy);
	}

	/**
	 * Offsets and the pivot can only be turned into pixels once sizes are known. For example, a
	 * pivot of 0.5 relative to self on a view 200 wide gives 100.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
		toX = resolveSize(toXType, toXValue, width, parentWidth);
		fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
		toY = resolveSize(toYType, toYValue, height, parentHeight);
		pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
		pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
	}
}
