/*
 * Draws a Gallery whose side items move back and fade with their distance from the center. Both
 * paths use getNormalizedPosition, a child's center offset clamped to -1..1. On SDK 15 and below,
 * static transformations move the child and lower its alpha. Above 15, drawChild concatenates the
 * shared camera matrix onto the canvas and sets a white overlay on the child's InvertedImageView.
 */
package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.lordaria.exo.activity.R;

@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	private int maxAngle = 60;
	private int minAngle = -180;
	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();

	public GalleryFlow(Context context) {
		super(context);
		if (Build.VERSION.SDK_INT <= 15) {// 4.0以下版本的图片滚动作用
			this.setStaticTransformationsEnabled(true);
		}
	}

	public GalleryFlow(Context context, AttributeSet attribute) {
		super(context, attribute);
		if (Build.VERSION.SDK_INT <= 15) {// 4.0以下版本的图片滚动作用
			this.setStaticTransformationsEnabled(true);
		}
	}

	public GalleryFlow(Context context, AttributeSet attribute, int defStyle) {
		super(context, attribute, defStyle);
		if (Build.VERSION.SDK_INT <= 15) {// 4.0以下版本的图片滚动作用
			this.setStaticTransformationsEnabled(true);
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation t) {
		if (Build.VERSION.SDK_INT > 15) {// 4.0以上版本屏蔽3D特效
			return false;
		}

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		applyFlowTransform(child, t, getNormalizedPosition(child));

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	// 判断图片的显示顺序（动作）
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// selectedIndex is an adapter position compared with child counts. With five children the
		// order is 0,1,4,3,2, so child 2 is drawn last and lies on top.
		int selectedIndex = this.getSelectedItemPosition();

		if (childCount <= 2) {
			return super.getChildDrawingOrder(childCount, i);
		} else if (childCount == 3) {
			return selectedIndex < childCount / 2 ? childCount - i - 1 : i;
		} else if (childCount == 4) {
			if (selectedIndex < childCount / 2) {
				return i >= 1 ? childCount - i : i;
			} else {
				return i >= childCount / 2 ? childCount - i + 1 : i;
			}
		} else {
			return i >= childCount / 2 ? (childCount - i - 1 + childCount / 2)
					: i;
		}

	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (Build.VERSION.SDK_INT > 15) {// 4.0以上版本获取动画模式
			float offset = getNormalizedPosition(child);
			// The overlay alpha is |offset|/3 × 255: at most 85 at the edges and 0 for the
			// centered child.
			applyCameraMatrix(child, offset);
			((InvertedImageView) child.findViewById(R.id.miv))
					.setOverlayAlpha((int) (Math.abs(offset / 3) * 255));
			// The canvas state is saved so that the shared matrix applies to this child only;
			// restoreToCount then undoes it.
			int saveCount = canvas.save();
			canvas.concat(matrix);

			boolean more = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(saveCount);
			return more;
		} else {
			return super.drawChild(canvas, child, drawingTime);
		}
	}

	protected int getCenterX() {
		// Subtraction binds tighter than >>, so this is half the inner width plus the left
		// padding: width 1000 with padding 20 and 40 gives 470 + 20 = 490.
		return (this.getWidth() - getPaddingLeft() - getPaddingRight() >> 1)
				+ getPaddingLeft();
	}

	protected int getViewCenterX(View v) {
		return v.getLeft() + (v.getWidth() >> 1);
	}

	protected float getNormalizedPosition(View v) {
	    int centerX = getCenterX();
		int relativeCenterOffset = getViewCenterX(v) - centerX;
		// Example: with center 500, a child center of 750 gives 0.5, and a child center of 1200
		// gives 1.4, which is clamped to 1.
		float offset = Math.max(Math.min(relativeCenterOffset
				/ (centerX * 1.0f), 1), -1);

		return offset;
	}

	void applyFlowTransform(View view, Transformation transformation,
			float offset) {
		Camera camera = new Camera();
		camera.save();
		Matrix matrix = transformation.getMatrix();
		final int centerY = view.getMeasuredHeight() >> 1;
		final int centerX = view.getMeasuredWidth() >> 1;
		// Translate
		camera.translate(-offset * 50.0f, 0, Math
				.abs(offset) * 200.0f);
		// At offset ±1 the camera shifts 50 along x against the offset and 200 along z, moving the
		// child back; offset 0 leaves it in place.
		camera.getMatrix(matrix);
		// The pre and post translation move the transform's origin to the child's center instead
		// of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		camera.restore();

		// Alpha falls from 1 at the center to 2/3 at the edges.
		transformation.setAlpha(1 - (Math.abs(offset / 3)));
	}

	void applyCameraMatrix(View child, float offset) {
		// centerX adds getLeft because this matrix is concatenated onto the gallery's canvas, not
		// the child's own.
		int centerX = child.getLeft() + (child.getMeasuredWidth() >> 1);
		int centerY = child.getMeasuredHeight() >> 1;

		camera.save();
		camera.translate(-offset * 50.0f, 0, Math
				.abs(offset) * 200.0f);

		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

}
