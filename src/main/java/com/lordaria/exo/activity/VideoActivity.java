package com.lordaria.exo.activity;

/**
 * 视频（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class VideoActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_video);
		setTitleText("视频");
	}

	@Override
	public void initListener() {
	}
}
