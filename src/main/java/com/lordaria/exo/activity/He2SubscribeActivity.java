package com.lordaria.exo.activity;

/**
 * TA订阅的人：目前只有标题栏，界面内容由以后的issue补上。
 */
public class He2SubscribeActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_he2_subscribe);
		setTitleText("TA的订阅");
	}

	@Override
	public void initListener() {
	}
}
