/*
 * Dispatches messages for the actor main screen. A message equal to initialPage refreshes the
 * portrait, checks the version when a user is known, and may show the recommend dialog. Then, only
 * when actorInfo is loaded, the same what value chooses between: loading a ring image, the upgrade
 * dialog, the ad load, showing or hiding the ring background, or the home page drawable as a
 * fallback.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainMessageHandler extends Handler {

	final ActorMainActivity activity;

	MainMessageHandler(ActorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 收到初始页面消息时，刷新头像并检查版本
		if (msg.what == activity.initialPage) {
			activity.refreshPortrait();// 更新用户头像
			if (activity.userInfo != null) {
				activity.checkVersion();// 检查版本更新
			}
			if (activity.shouldShowRecommendDialog())
				activity.recommendDialog.show();
		}

		// 根据消息类型加载对应的背景图片或执行相应操作
		if (activity.actorInfo != null) {
			switch (msg.what) {
			case 1:// 文本消息
				String wenben = activity.actorInfo.getWenben()
						.toString();
				activity.loadRingImage(
						"http://images.example/" + wenben);
				break;
			case 2:// 获得语音
				String shyin = activity.actorInfo.getShyin()
						.toString();
				activity.loadRingImage(
						"http://images.example/" + shyin);
				break;
			case 3:// 获得图片
				String tupian = activity.actorInfo.getTupian()
						.toString();
				activity.loadRingImage(
						"http://images.example/" + tupian);
				break;
			case 4:// 获得视频
				String shipin = activity.actorInfo.getShipin()
						.toString();
				activity.loadRingImage(
						"http://images.example/" + shipin);

				break;
			case 5:// 获得音乐
				String yinyue = activity.actorInfo.getYinyue()
						.toString();
				activity.loadRingImage(
						"http://images.example/" + yinyue);
				break;
			case 6:// 获得话题
				String huati = activity.actorInfo.getHuati().toString();
				activity.loadRingImage(
						"http://images.example/" + huati);
				break;
			case 7:// 获得行程
				String xcheng = activity.actorInfo.getXcheng().toString();
				activity.loadRingImage(
						"http://images.example/" + xcheng);
				break;
			case 8:// 获得粉丝
				String fensi = activity.actorInfo.getFensi().toString();
				activity.loadRingImage(
						"http://images.example/" + fensi);
				break;
			case 9:// 获得简历
				String jianli = activity.actorInfo.getJianli().toString();
				activity.loadRingImage(
						"http://images.example/" + jianli);
				break;
			case 100:
				activity.showUpgradeDialog();
				break;
			case 101:
				activity.loadAdvertisement();
				break;
			case 102:
				// Cases 102 and 103 change visibility only when it differs, so repeated messages
				// leave it as it is.
				if (activity.backgroundRingImage.getVisibility() == View.GONE)
					activity.backgroundRingImage.setVisibility(View.VISIBLE);
				break;
			case 103:
				if (activity.backgroundRingImage.getVisibility() == View.VISIBLE)
					activity.backgroundRingImage.setVisibility(View.GONE);
				break;
			default:
				// Any unlisted what value sets the home page background.
				activity.backgroundView
						.setBackgroundResource(R.drawable.lordaria_home_page);
				break;
			}
		}
	}
}
