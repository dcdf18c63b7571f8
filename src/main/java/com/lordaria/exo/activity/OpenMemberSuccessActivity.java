package com.lordaria.exo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 开通会员成功。
 */
public class OpenMemberSuccessActivity extends PlaceholderActivity {
	/** 头像和昵称（OpenMemberUserInfoTask） */
	ImageView avatarView;
	TextView nameText;
	DisplayImageOptions displayOptions;
	UserInfoApi userInfoApi;
	UserInfoBean userInfo;

	public OpenMemberSuccessActivity() {
		super("开通成功");
	}
}
