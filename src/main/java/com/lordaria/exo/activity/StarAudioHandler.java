/*
 * Handles UI-thread messages for StarAudioActivity's list. Codes 100001 to 100004 stop the
 * load-more or refresh spinners, and the failure codes also show a toast when offline. Code 1
 * shares the StarAudioBean carried in the message bundle.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

////handle message
class StarAudioHandler extends Handler {
	
	final StarAudioActivity activity;
	
	StarAudioHandler(StarAudioActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 100001:
			activity.listView.stopLoadMore();
			break;
		case 100002:// 上拉加载数据失败
			activity.listView.stopLoadMore();
			// 3. 判断网络状态
			if (NetworkUtil.isNetworkAvailable(activity)) {
				//// 网络有效
			} else {
				// 3.1 网络无连接
				ToastUtil.showToast(activity, R.string.net_no_cool);
			}

			break;
		case 100003:
			activity.listView.stopRefresh();
			break;
		case 100004:// 下拉刷新数据失败：
			activity.listView.stopRefresh();
			// 3. 判断网络状态
			if (NetworkUtil.isNetworkAvailable(activity)) {
				//// 网络有效
			} else {
				// 3.1 网络无连接
				ToastUtil.showToast(activity, R.string.net_no_cool);
			}
			break;
		
		// 分享
		case 1:
			//// 微薄信息 data=StarAudioBean
			Bundle shareData = msg.getData();
			// The sender must put a serializable StarAudioBean under "WEIBOBEAN"; without it,
			// audio is null and the next line throws NullPointerException.
			StarAudioBean audio = (StarAudioBean) shareData.getSerializable("WEIBOBEAN");
			LogUtil.debug("列表点击-分享：", "="+audio.getAsname());
			// md is parsed as the share type. The shared id is the bean's vid, whereas the detail
			// screen passes its own audioId.
			int type = Integer.parseInt(audio.getMd());
			String asname = activity.userInfo.getAsname();
			String shareText = ShareManager.buildShareText(type, asname, null);
			activity.shareHelper.onShareData(audio.getMd(), audio.getVid(), shareText, audio.getImgUrl());
			// 设置点击事件不可用，防止分享Dialog弹出多次
			activity.listView.setClickable(false);
			break;
		
		default:
			break;
		}
	}
	
}
