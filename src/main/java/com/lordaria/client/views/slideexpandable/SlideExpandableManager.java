/*
 * Keeps at most one view expanded through a lazily created shared instance. expand collapses any
 * current view, shows the new one with a vertical scale-in and stores its callback; collapse runs
 * that callback after hiding the view.
 */
package com.lordaria.client.views.slideexpandable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 列表行的展开部分：同一时间只展开一处。expand把一块滑出（先收起已展开的那块），
 * collapse收起已展开的那块，并告知展开它的一方（onCollapse）。
 */
public class SlideExpandableManager {
	private static SlideExpandableManager instance;
	private View expandedView;
	private Runnable onCollapse;

	public static SlideExpandableManager getInstance() {
		if (instance == null) {
			instance = new SlideExpandableManager();
		}
		return instance;
	}

	/** 展开view：从上向下滑出 */
	public void expand(View view, Runnable onCollapse) {
		collapse();
		view.setVisibility(View.VISIBLE);
		// Scales the height from 0 to full over 200 ms with the width unchanged, so the view
		// appears to slide open.
		Animation slide = new ScaleAnimation(1f, 1f, 0f, 1f);
		slide.setDuration(200);
		view.startAnimation(slide);
		expandedView = view;
		this.onCollapse = onCollapse;
	}

	/** 收起已展开的那块（没有时什么也不做） */
	public void collapse() {
		if (expandedView != null) {
			expandedView.setVisibility(View.GONE);
			expandedView = null;
			onCollapse.run();
		}
	}
}
