package com.lordaria.exo.activity;

/**
 * 粉丝（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class FansCityActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_fans_city);
		setTitleText("粉丝");
	}

	@Override
	public void initListener() {
	}
}
