package com.lordaria.exo.activity;

import android.widget.TextView;

import com.lordaria.client.api.CityDataStore;

/**
 * 开通会员说明。
 */
public class OpenMemberActivity extends PlaceholderActivity {
	/** 开通会员说明（MemberProtocolLoadTask） */
	TextView contentText;
	CityDataStore dataStore;

	public OpenMemberActivity() {
		super("开通会员");
	}
}
