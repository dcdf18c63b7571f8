/*
 * Shows the user's avatar and nickname once membership is opened. initView builds the image
 * options and the views first, then calls loadUserInfo. Subclasses override loadUserInfo to choose
 * a different task while keeping this layout.
 */
package com.lordaria.exo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserInfoApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 开通会员第四步，开通成功：显示用户的头像和昵称（StepFourUserInfoTask）
 */
public class OpenMemberStepFourActivity extends BaseActivity {
	/** 头像和昵称（StepFourUserInfoTask） */
	ImageView avatarView;
	TextView nameText;
	DisplayImageOptions displayOptions;
	UserInfoApi userInfoApi;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_success);
		setTitleText("开通成功");
		avatarView = (ImageView) findViewById(R.id.open_member_success_avatar);
		nameText = (TextView) findViewById(R.id.open_member_success_name);
		// Both an empty URI and a failed load show the default portrait. Loaded images are cached
		// in memory.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).build();
		loadUserInfo();
	}

	@Override
	public void initListener() {
	}

	/** 读取用户信息，显示头像和昵称 */
	void loadUserInfo() {
		// Package-private and not final, so OpenMemberSuccessActivity can replace the loader.
		new StepFourUserInfoTask(this).execute();
	}
}
