/*
 * Builds a list header whose visible height is set directly by the caller and whose arrow, spinner
 * and hint text follow an integer state. The container starts at zero height and is
 * bottom-aligned, so growing the height reveals its bottom first. Arrow flips use two 180 ms
 * rotations that stay applied after they finish, so the arrow keeps its last direction until
 * another animation or clearAnimation.
 */
package com.lordaria.client.dowarterfall;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaria.exo.activity.R;

public class HeaderView extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	private int state = 0;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int rotateDuration = 180;

	public HeaderView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// A height of 0 keeps the header hidden until setVisibleHeight is called.
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);// 第二个参数是控件的高度
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		// Looked up on this view after addView, so the ids are found inside the inflated
		// container.
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 0 shows the normal hint, 1 the ready hint and 2 the loading hint with the spinner; sending
	 * the current state again returns at once, so an animation is not restarted on every call.
	 */
	public void setState(int state) {
		if (state == this.state)
			return;

		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:// 初始状态
			// Going from 1 to 0 rotates the arrow back down; going from 2 to 0 only drops the
			// animation, since the arrow was hidden while loading.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDownAnimation);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			// Coming from 0 or 2, the arrow is reset and then rotated to point the other way.
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnimation);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		}

		// Recorded last so the switch above can still compare against the previous state.
		this.state = state;
	}

	/**
	 * 设置header view显示的高度，负值按0处理
	 */
	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0, unlike FooterView's margin setter, which ignores them.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	/**
	 * 获取container显示的高度
	 */
	public int getVisibleHeight() {
		// Returns the laid-out height, which can lag behind a value just set until the next layout
		// pass.
		return container.getHeight();
	}
}
