package com.lordaria.exo.activity;

/**
 * 第三方登录后设置昵称：目前只有标题栏，界面内容由以后的issue补上。
 */
public class AlterNickNameActivity extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.activity_alter_nick_name);
		setTitleText("修改昵称");
	}

	@Override
	public void initListener() {
	}
}
