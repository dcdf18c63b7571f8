package com.lordaria.exo.activity;

/**
 * 星程（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class CalendarActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_calendar);
		setTitleText("星程");
	}

	@Override
	public void initListener() {
	}
}
