package com.lordaria.exo.activity;

import android.widget.ImageView;

import com.lordaria.client.api.CacheCleaner;
import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.share.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 第三方登录后进入主界面前的页面。
 * PreMainAvatarTask、ThirdPartyLoginTask2用到的成员已在这里。
 */
public class PreMainActivity extends PlaceholderActivity {
	UserInfoApi userInfoApi;
	/** 登录后的uid */
	String uid;
	CacheCleaner loginApi;
	/** 推荐图片（PreMainAvatarTask） */
	CityDataStore avatarApi;
	ImageView avatarView;
	DisplayImageOptions displayOptions;

	public PreMainActivity() {
		super("");
	}

	/**
	 * 进入主界面
	 */
	final void goToMain(String uid) {
		finish();
		CommonUtils.startActivity(this, ActorMainActivity.class);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
