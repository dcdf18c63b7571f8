package com.lordaria.exo.activity;

/**
 * 音乐（主页模块）。
 */
public class YinyueActivity extends PlaceholderActivity {

	public YinyueActivity() {
		super("音乐");
	}
}
