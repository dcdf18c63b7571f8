/*
 * Gives a ListView 1 px dividers and a transparent cache color hint, so its background shows
 * through while scrolling.
 */
package com.lordaria.client.share;

import android.widget.ListView;

/**
 * ListView 工具
 */
public class ListUtil {

	/**
	 * 设置列表样式：1px 分隔线，滚动时背景透明
	 */
	public static void setListStyle(ListView listView) {
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
	}
}
