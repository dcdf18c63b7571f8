package com.lordaria.exo.activity;

/**
 * 音乐（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class YinyueActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_yinyue);
		setTitleText("音乐");
	}

	@Override
	public void initListener() {
	}
}
