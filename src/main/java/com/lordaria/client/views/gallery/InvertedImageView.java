/*
 * Draws an image with an adjustable white wash over it: onDraw paints the image and then fills the
 * whole canvas with white at overlayAlpha, which GalleryFlow sets from the child's distance to the
 * center.
 */
package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InvertedImageView extends ImageView {
	private int overlayAlpha;

	public InvertedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InvertedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InvertedImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}
	
	public void setOverlayAlpha(int alpha) {
		this.overlayAlpha = alpha;
		// invalidate forces a redraw so the new wash shows at once; the default of 0 leaves the
		// image untouched.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.drawARGB(overlayAlpha, 0xFF, 0xFF, 0xFF);
		canvas.restore();
	}
}
