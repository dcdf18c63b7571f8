package com.lordaria.exo.activity;

import android.widget.TextView;

import com.lordaria.client.api.CityDataStore;

/**
 * 开通会员说明：目前只有标题栏，界面内容由以后的issue补上。
 */
public class OpenMemberActivity extends BaseActivity {
	/** 开通会员说明（MemberProtocolLoadTask） */
	TextView contentText;
	CityDataStore dataStore;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member);
		setTitleText("开通会员");
	}

	@Override
	public void initListener() {
	}
}
