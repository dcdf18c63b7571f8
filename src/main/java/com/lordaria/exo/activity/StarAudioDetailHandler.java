/*
 * Handles UI-thread messages for StarAudioDetailActivity's comment list. 100001 and 100003 stop
 * the load-more and refresh spinners. 100002 and 100004 do the same after a failure and also show
 * a toast when the network is down. 103 opens sharing for the current audio.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

////handle message
class StarAudioDetailHandler extends Handler{
	
	final StarAudioDetailActivity activity;
	
	StarAudioDetailHandler(StarAudioDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.commentListView.stopLoadMore();
			break;
		case 100002:// 上拉加载数据失败
			activity.commentListView.stopLoadMore();
			// 3. 判断网络状态
			if (NetworkUtil.isNetworkAvailable(activity)) {
				//// 网络有效
			} else {
				// 3.1 网络无连接
				ToastUtil.showToast(activity, R.string.net_no_cool);
			}
			break;
		case 100003:
			activity.commentListView.stopRefresh();
			break;
		case 100004:// 下拉刷新数据失败：
			activity.commentListView.stopRefresh();
			// 3. 判断网络状态
			if (NetworkUtil.isNetworkAvailable(activity)) {
				//// 网络有效
			} else {
				// 3.1 网络无连接
				ToastUtil.showToast(activity, R.string.net_no_cool);
			}
			break;
		case 103:// 分享
			//启动分享，若发表评论后，则隐藏键盘。可直接点击分享，所以要判断键盘是否显示
			if (activity.getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
			}
			// md is parsed as the integer share type; a non-numeric md throws
			// NumberFormatException.
			int type = Integer.parseInt(activity.starAudio.getMd());
			String asname = activity.userInfo.getAsname();
			// The third argument is null, so the text depends only on the share type and the
			// user's asname.
			String shareText = ShareManager.buildShareText(type, asname, null);
			activity.shareHelper.onShareData(activity.starAudio.getMd(), activity.audioId, shareText, activity.starAudio.getImgUrl());
			// 设置点击事件不可用，防止分享Dialog弹出多次
			activity.commentListView.setClickable(false);
			break;
		default:
			break;
		}
	}
	
}
