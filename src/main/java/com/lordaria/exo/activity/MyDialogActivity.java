package com.lordaria.exo.activity;

/**
 * 对话框界面：目前只有标题栏，界面内容由以后的issue补上。
 */
public class MyDialogActivity extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.activity_my_dialog);
		setTitleText("提示");
	}

	@Override
	public void initListener() {
	}
}
