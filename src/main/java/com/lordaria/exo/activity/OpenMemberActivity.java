/*
 * Shows the membership terms, loaded into contentText by MemberProtocolLoadTask, and opens
 * OpenMemberStepOneActivity when the title bar's confirm button, labelled 开通, is tapped.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.TextView;

import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.share.CommonUtils;

/**
 * 开通会员说明（MemberProtocolLoadTask），“开通”进入开通会员第一步
 */
public class OpenMemberActivity extends BaseActivity {
	/** 开通会员说明（MemberProtocolLoadTask） */
	TextView contentText;
	CityDataStore dataStore;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member);
		setTitleBar("开通会员", ActionButton.CONFIRM.withText("开通"));
		contentText = (TextView) findViewById(R.id.open_member_content);
		new MemberProtocolLoadTask(this).execute();
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onClick(View v) {
		// Only the action button id opens step one. Every other click falls through to
		// BaseActivity.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			CommonUtils.startActivity(this, OpenMemberStepOneActivity.class);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			super.onClick(v);
		}
	}
}
