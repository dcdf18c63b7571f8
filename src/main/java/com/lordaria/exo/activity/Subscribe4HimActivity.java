package com.lordaria.exo.activity;

/**
 * 订阅TA的人：目前只有标题栏，界面内容由以后的issue补上。
 */
public class Subscribe4HimActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_subscribe4_him);
		setTitleText("订阅TA的");
	}

	@Override
	public void initListener() {
	}
}
