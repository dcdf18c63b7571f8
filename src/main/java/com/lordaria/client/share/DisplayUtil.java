/*
 * Converts dp to pixels using the screen density; adding 0.5 before the int cast rounds to
 * nearest, so 10 dp at density 1.5 gives 15.
 */
package com.lordaria.client.share;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
