package com.lordaria.client.multiplepicture;

import com.lordaria.exo.activity.PlaceholderActivity;

/**
 * 选择相册图片。
 */
public class PhotoAlbumActivity extends PlaceholderActivity {

	public PhotoAlbumActivity() {
		super("相册");
	}
}
