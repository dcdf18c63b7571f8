package com.lordaria.exo.activity;

/**
 * 视频（主页模块）。
 */
public class VideoActivity extends PlaceholderActivity {

	public VideoActivity() {
		super("视频");
	}
}
