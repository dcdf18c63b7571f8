package com.lordaria.exo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserInfoApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 开通会员第四步，开通成功：目前只有标题栏，界面内容由以后的issue补上。
 */
public class OpenMemberStepFourActivity extends BaseActivity {
	/** 头像和昵称（UserInfoLoadTask2） */
	ImageView avatarView;
	TextView nameText;
	DisplayImageOptions displayOptions;
	UserInfoApi userInfoApi;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_stepfour);
		setTitleText("开通成功");
	}

	@Override
	public void initListener() {
	}
}
