package com.lordaria.exo.activity;

/**
 * 图片（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class TupianActivity1 extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_tupian);
		setTitleText("图片");
	}

	@Override
	public void initListener() {
	}
}
