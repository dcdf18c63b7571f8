package com.lordaria.exo.activity;

/**
 * 声音（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class StarAudioActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_star_audio);
		setTitleText("声音");
	}

	@Override
	public void initListener() {
	}
}
