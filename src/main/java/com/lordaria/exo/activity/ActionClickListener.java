/*
 * Handles a tap on one item of the fragment's pop-up action list; the item is picked by the action
 * index fixed at construction. Indices 0, 1 and 3 each open an editor for a result and pass it the
 * actor uid: a text editor with request code 15, an audio editor with 14, and a route editor with
 * 21. Index 2 opens the photo pop-up, but only when external storage is mounted. Any other index
 * does nothing.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.share.ToastUtil;

import java.util.Calendar;

/***
 * 弹出的动画列表有四个item，分别代表添加文字，添加语音等功能
 */
class ActionClickListener implements View.OnClickListener {

	final ActorHomeFragment fragment;
	/**
	 * Index of the tapped item, 0 to 3; any other value makes onClick a no-op.
	 */
	final int action;

	ActionClickListener(ActorHomeFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 0) {// 添加文字
			Bundle bundle = new Bundle();
			bundle.putInt("activity_type", 41);
			bundle.putString("yuid", fragment.activity.actorUid);
			Intent intentD = new Intent(fragment.getActivity(),
					SendTextImageActivity.class);
			intentD.putExtra("BUNDLE", bundle);
			// The editor is started from the fragment rather than its activity, so the result
			// comes back to the fragment under request code 15.
			fragment.startActivityForResult(intentD, 15);
			fragment.getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else if (action == 1) {// 添加语音
			Bundle bundle = new Bundle();
			bundle.putInt("activity_type", 2);
			bundle.putString("yuid", fragment.activity.actorUid);
			Intent intentE = new Intent(fragment.getActivity(),
					SendAudioImageActivity.class);
			intentE.putExtra("BUNDLE", bundle);
			fragment.startActivityForResult(intentE, 14);
			fragment.getActivity().overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else if (action == 2) {// 添加照片
			if (fragment.app.isExternalStorageMounted()) {
				// photoSource is set to 1 before the photo pop-up is constructed.
				fragment.photoSource = 1;
				fragment.new PhotoPopupWindow(fragment.getActivity(),
						fragment.noDataText);
			} else {
				ToastUtil.show(fragment.getActivity(), "SD卡不可用");
			}
		} else if (action == 3) {
			// The current time goes to the route editor as addTime, along with the user bean and
			// flag 1.
			Calendar c = Calendar.getInstance();
			Bundle bundle = new Bundle();
			bundle.putSerializable("addTime", c);
			bundle.putSerializable("userBean", fragment.activity.userInfo);
			bundle.putString("yuid", fragment.activity.actorUid);
			bundle.putInt("flag", 1);
			Intent intent = new Intent(fragment.getActivity(),
					AddRouteActivity.class);
			// This extra is keyed "bundle" in lower case, unlike the "BUNDLE" key used for the
			// text and audio editors.
			intent.putExtra("bundle", bundle);
			fragment.startActivityForResult(intent, 21);
			fragment.getActivity().overridePendingTransition(
					R.anim.glide_left_in,
					R.anim.glide_left_out);
		}
	}
}
