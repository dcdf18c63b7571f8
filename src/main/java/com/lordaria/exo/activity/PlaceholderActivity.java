package com.lordaria.exo.activity;

/**
 * 目前只有标题栏的界面（子类给出标题），界面内容由以后的issue补上。
 */
public abstract class PlaceholderActivity extends BaseActivity {
	private final String title;

	protected PlaceholderActivity(String title) {
		this.title = title;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_placeholder);
		setTitleText(title);
	}

	@Override
	public void initListener() {
	}
}
