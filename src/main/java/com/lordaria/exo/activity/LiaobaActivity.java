package com.lordaria.exo.activity;

/**
 * 聊吧（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class LiaobaActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba);
		setTitleText("聊吧");
	}

	@Override
	public void initListener() {
	}
}
