package com.lordaria.exo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserInfoApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 开通会员第四步，开通成功。
 */
public class OpenMemberStepFourActivity extends PlaceholderActivity {
	/** 头像和昵称（UserInfoLoadTask2） */
	ImageView avatarView;
	TextView nameText;
	DisplayImageOptions displayOptions;
	UserInfoApi userInfoApi;

	public OpenMemberStepFourActivity() {
		super("开通成功");
	}
}
