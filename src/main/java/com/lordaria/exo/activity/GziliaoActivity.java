package com.lordaria.exo.activity;

/**
 * 个人资料：目前只有标题栏，界面内容由以后的issue补上。
 */
public class GziliaoActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_gziliao);
		setTitleText("个人资料");
	}

	@Override
	public void initListener() {
	}
}
