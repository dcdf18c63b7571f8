package com.lordaria.exo.activity;

/**
 * 我的话题：目前只有标题栏，界面内容由以后的issue补上。
 */
public class MyTopicActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_topic);
		setTitleText("我的话题");
	}

	@Override
	public void initListener() {
	}
}
