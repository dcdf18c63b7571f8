package com.lordaria.exo.activity;

/**
 * 添加行程：目前只有标题栏，界面内容由以后的issue补上。
 */
public class AddRouteActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_route);
		setTitleText("添加行程");
	}

	@Override
	public void initListener() {
	}
}
