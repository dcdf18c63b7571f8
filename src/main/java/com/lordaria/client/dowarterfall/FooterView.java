/*
 * Builds a list footer from the xlistview_footer layout and switches it between a hint text and a
 * progress bar by an integer state. Showing, hiding and the bottom margin all work by changing the
 * inner content view's layout params rather than this view's.
 */
package com.lordaria.client.dowarterfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.exo.activity.R;

public class FooterView extends LinearLayout {

	private View progressView;
	private TextView hintView;

	private Context context;
	private View contentView;

	public FooterView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * State 1 shows the ready hint, 2 shows only the progress bar, and any other value shows the
	 * normal hint; both views are hidden first so exactly one ends visible.
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 设置bottomMargin的高度，负值忽略
	 * 
	 * @param height
	 *            bottomMargin
	 */
	public void setBottomMargin(int height) {
		// A negative height returns early and leaves the previous margin in place rather than
		// clamping it to zero.
		if (height < 0)
			return;
		// Changes the existing params and sets them again so the new margin takes effect on the
		// next layout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 获取bottomMargin的高度
	 */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏footerView
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// A zero height collapses the content while the footer stays attached; show() restores
		// wrap-content.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示FooterView
	 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated with a null root, so the layout's own root params are dropped and replaced
		// explicitly after addView.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);//内容布局
		progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);//进度条
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);//显示文本信息的TextView
	}
}
