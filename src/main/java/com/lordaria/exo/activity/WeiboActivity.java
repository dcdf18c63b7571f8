package com.lordaria.exo.activity;

/**
 * 微博（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class WeiboActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_weibo);
		setTitleText("微博");
	}

	@Override
	public void initListener() {
	}
}
