package com.lordaria.exo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 开通会员成功：目前只有标题栏，界面内容由以后的issue补上。
 */
public class OpenMemberSuccessActivity extends BaseActivity {
	/** 头像和昵称（OpenMemberUserInfoTask） */
	ImageView avatarView;
	TextView nameText;
	DisplayImageOptions displayOptions;
	UserInfoApi userInfoApi;
	UserInfoBean userInfo;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_success);
		setTitleText("开通成功");
	}

	@Override
	public void initListener() {
	}
}
