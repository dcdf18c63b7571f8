/*
 * Handler that updates ActorHomeFragment when a message arrives. What 3 fills the header, sets up
 * the nav icons and loads the feed. What 4 shows the subscription dot. Other values are ignored.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 明星主页的消息处理：3 用户信息已就绪（填充头部、初始化菜单、加载动态），4 有新的订阅者（显示红点）
 */
class FragmentHandler extends Handler {

	final ActorHomeFragment fragment;

	FragmentHandler(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			// The three steps run in this order and read the activity's userInfo, so that must be
			// set before message 3 is sent.
			fragment.fillHeadData(fragment.subscribeState);
			fragment.initNavIcons(fragment.activity.userInfo.getUtype());
			fragment.fillData(true);
			break;
		case 4:
			fragment.subscribePoint.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
