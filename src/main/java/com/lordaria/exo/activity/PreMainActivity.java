/*
 * Runs before the main screen. When it has a third-party login result with code "200", it logs in
 * through PreMainLoginTask; otherwise PreMainAvatarTask shows an image. goToMain finishes this
 * screen and opens ActorMainActivity.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.share.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 进入主界面前的页面：有第三方登录结果（"threeBundle"：code、tag、way）时登录（PreMainLoginTask），
 * 否则显示用户的推荐图片（PreMainAvatarTask）
 */
public class PreMainActivity extends BaseActivity {
	UserInfoApi userInfoApi;
	/** 登录后的uid */
	String uid;
	UserApi loginApi;
	/** 推荐图片（PreMainAvatarTask） */
	CityDataStore avatarApi;
	ImageView avatarView;
	DisplayImageOptions displayOptions;

	@Override
	public void initView() {
		setContentView(R.layout.activity_pre_main);
		avatarView = (ImageView) findViewById(R.id.pre_main_avatar);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		avatarApi = new CityDataStore(getApplicationContext());
		Bundle threeBundle = getIntent().getBundleExtra("threeBundle");
		// A missing bundle, or any code other than "200", falls back to the image. Calling equals
		// on the literal also covers a null code.
		if (threeBundle != null && "200".equals(threeBundle.getString("code"))) {
			new PreMainLoginTask(this).execute(threeBundle.getString("tag"),
					"qq".equals(threeBundle.getString("way")) ? "2" : "1");
		} else {
			new PreMainAvatarTask(this).execute();
		}
	}

	@Override
	public void initListener() {
	}

	/**
	 * 进入主界面
	 */
	final void goToMain(String uid) {
		// finish is called before ActorMainActivity starts, so this screen does not stay on the
		// back stack.
		finish();
		CommonUtils.startActivity(this, ActorMainActivity.class);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
