package com.lordaria.exo.activity;

/**
 * 创建相册：目前只有标题栏，界面内容由以后的issue补上。
 */
public class CreateAlbumActivity extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.activity_create_album);
		setTitleText("创建相册");
	}

	@Override
	public void initListener() {
	}
}
