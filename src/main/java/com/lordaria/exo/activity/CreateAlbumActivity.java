package com.lordaria.exo.activity;

/**
 * 创建相册。
 */
public class CreateAlbumActivity extends PlaceholderActivity {
	public CreateAlbumActivity() {
		super("创建相册");
	}
}
