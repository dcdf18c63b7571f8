package com.lordaria.client.multiplepicture;

import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;

/**
 * 选择相册图片：目前只有标题栏，界面内容由以后的issue补上。
 */
public class PhotoAlbumActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_photo_album);
		setTitleText("相册");
	}

	@Override
	public void initListener() {
	}
}
