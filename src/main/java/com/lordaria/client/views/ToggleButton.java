/*
 * Draws an on/off switch and flips it on each click, telling the listener only after a click,
 * while setChecked just changes what is drawn. Once setImageResources has supplied drawables, the
 * on image's intrinsic size sets the measured size, and onDraw stretches the matching background
 * and moves the thumb to the right edge when on. Without images it paints a rounded track and a
 * white circle at the matching end.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知OnToggleListener；setChecked只改变显示，不通知监听者。
 * 设置了图片（开、关的底图和滑块）时画图片，否则画圆角底色和圆形滑块。
 */
public class ToggleButton extends View implements View.OnClickListener {

	public interface OnToggleListener {
		void onToggle(boolean on);
	}

	private boolean checked = false;
	private OnToggleListener listener;
	private Drawable onBackground;
	private Drawable offBackground;
	private Drawable slider;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click listener, so a tap anywhere on it runs onClick.
		setOnClickListener(this);
	}

	/** 开、关时的底图和滑块图片 */
	public void setImageResources(int onResId, int offResId, int sliderResId) {
		onBackground = getResources().getDrawable(onResId);
		offBackground = getResources().getDrawable(offResId);
		slider = getResources().getDrawable(sliderResId);
		// requestLayout is needed because the on image can change the measured size, not just the
		// drawing.
		requestLayout();
		invalidate();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnToggleListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onToggle(checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size with no images is 50 by 30 dp, e.g. 100 by 60 px at density 2.
		int width = (int) (50 * density);
		int height = (int) (30 * density);
		if (onBackground != null && onBackground.getIntrinsicWidth() > 0) {
			width = onBackground.getIntrinsicWidth();
			height = onBackground.getIntrinsicHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (onBackground != null) {
			Drawable background = checked ? onBackground : offBackground;
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
			// Thumb width is its intrinsic width capped at the view width, or the view height when
			// it reports none, giving a square thumb. When on, left = width - sliderWidth puts it
			// flush right.
			int sliderWidth = slider.getIntrinsicWidth() > 0 ? Math.min(slider.getIntrinsicWidth(), width) : height;
			int left = checked ? width - sliderWidth : 0;
			slider.setBounds(left, 0, left + sliderWidth, height);
			slider.draw(canvas);
		} else {
			paint.setColor(checked ? 0xff35c996 : Color.LTGRAY);
			rect.set(0, 0, width, height);
			canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
			paint.setColor(Color.WHITE);
			// The knob is inset 2 px inside the track, and its centre sits half a height from
			// whichever end matches the state.
			float radius = height / 2f - 2;
			float cx = checked ? width - height / 2f : height / 2f;
			canvas.drawCircle(cx, height / 2f, radius, paint);
		}
	}
}
