/*
 * Shows one of the personal centre's three new-message dots, chosen by message code; other codes
 * do nothing, and nothing here hides a dot.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 个人中心的新消息红点：0 评论，1 订阅我的，2 私信（UserInfoApi.getNoticeFlags的顺序）
 */
class ActorCentreHandler extends Handler {

	/**
	 * The dot views are read from this activity's fields each time a message arrives.
	 */
	final ActorCentreActivity activity;

	ActorCentreHandler(ActorCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.commentPointView.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.subscribePointView.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.sixinPointView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
