/*
 * A ViewGroup whose child 0 is the toggle control and whose later children are menu items added
 * through addItem. Toggling flips item visibility and requests layout. onMeasure reserves room for
 * the arc only when expanded and items exist. onLayout pins the control to the bottom-right corner
 * and spreads the items on a quarter circle centred on it.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 右下角的弧形菜单：点击中心按钮展开/收起菜单项，菜单项沿左上方的四分之一圆弧排开；点击菜单项后收起。
 */
public class ArcMenu extends ViewGroup {

	/** 圆弧半径（dp） */
	private static final int RADIUS_DP = 100;

	private final ImageView controlView;
	/**
	 * RADIUS_DP converted to pixels once, with truncation: 100 dp at density 1.5 gives 150 px.
	 */
	private final int radius;
	private boolean expanded = false;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = (int) (RADIUS_DP * context.getResources().getDisplayMetrics().density);
		controlView = new ImageView(context);
		controlView.setImageResource(android.R.drawable.ic_input_add);
		controlView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		addView(controlView);
	}

	public int getItemCount() {
		// Child 0 is the control, so it is left out of the count.
		return getChildCount() - 1;
	}

	public void addItem(View item, final OnClickListener listener) {
		// New items follow the current state, so an item added while the menu is expanded appears
		// at once.
		item.setVisibility(expanded ? VISIBLE : GONE);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the menu collapses.
				listener.onClick(v);
				setExpanded(false);
			}
		});
		addView(item);
	}

	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// Starts at 1 so the control stays visible.
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxChild = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// UNSPECIFIED lets each visible child report its natural size.
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				maxChild = Math.max(maxChild,
						Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
			}
		}
		// Example: with radius 150 and largest child 48, the size is 198 square when expanded with
		// items; collapsed, only 48 is requested.
		int size = expanded && getItemCount() > 0 ? radius + maxChild : maxChild;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int cw = controlView.getMeasuredWidth();
		int ch = controlView.getMeasuredHeight();
		// The control's right and bottom edges align with the group's.
		controlView.layout(width - cw, height - ch, width, height);
		if (!expanded) {
			return;
		}
		// The arc is centred on the control's centre.
		int cx = width - cw / 2;
		int cy = height - ch / 2;
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			View item = getChildAt(i + 1);
			// 从正左方（180度）到正上方（270度）
			double degree = count == 1 ? 225 : 180 + 90.0 * i / (count - 1);
			double angle = Math.toRadians(degree);
			int x = cx + (int) (radius * Math.cos(angle));
			int y = cy + (int) (radius * Math.sin(angle));
			int iw = item.getMeasuredWidth();
			int ih = item.getMeasuredHeight();
			// Each item is centred on its arc point.
			item.layout(x - iw / 2, y - ih / 2, x - iw / 2 + iw, y - ih / 2 + ih);
		}
	}
}
