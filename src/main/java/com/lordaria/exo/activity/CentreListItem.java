/*
 * Binds one row of the personal-centre lists. It inflates a row only when no recycled view is
 * passed, then sets the avatar, name, text and relative time on it.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.share.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心各列表的一行（centre_list_item）：头像、名字、文字、时间（秒，null不显示），右侧按钮默认隐藏
 */
final class CentreListItem {
	private CentreListItem() {
	}

	static View bind(Activity activity, View convertView, ViewGroup parent, String avatarUrl, String name,
			String text, String time) {
		// Reuses the list's recycled row when one is given, so every field below is set on each
		// call to overwrite the previous item's values.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.centre_list_item, parent, false);
		ImageLoader.getInstance().displayImage(avatarUrl, (ImageView) row.findViewById(R.id.centre_item_avatar));
		((TextView) row.findViewById(R.id.centre_item_name)).setText(name);
		((TextView) row.findViewById(R.id.centre_item_text)).setText(text);
		((TextView) row.findViewById(R.id.centre_item_time)).setText(time == null ? "" : CommonUtils.formatTimeAgo(time));
		// Reset on each bind, so a recycled row never keeps a button that a caller made visible.
		row.findViewById(R.id.centre_item_button).setVisibility(View.GONE);
		return row;
	}
}
