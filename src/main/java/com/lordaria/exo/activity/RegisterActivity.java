package com.lordaria.exo.activity;

import android.widget.CompoundButton;

import com.lordaria.client.api.AppStore;
import com.lordaria.client.api.CacheCleaner;
import com.lordaria.client.api.UserInfoApi;

/**
 * 注册：目前只有标题栏，注册表单由以后的issue补上。
 * RegisterTask、OpenUrlTask等用到的成员已在这里。
 */
public class RegisterActivity extends PlaceholderActivity {
	/** 同意用户协议 */
	CompoundButton agreeCheckBox;
	CacheCleaner registerApi;
	/** 注册成功后的uid */
	String userId;
	UserInfoApi userInfoApi;
	/** 协议/下载地址（OpenUrlTask） */
	AppStore urlApi;

	public RegisterActivity() {
		super("注册");
	}

	/**
	 * 读表单并提交注册（RegisterTask）；表单由以后的issue补上
	 */
	void register() {
	}
}
