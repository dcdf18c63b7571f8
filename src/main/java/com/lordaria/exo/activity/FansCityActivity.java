package com.lordaria.exo.activity;

/**
 * 粉丝（主页模块）。
 */
public class FansCityActivity extends PlaceholderActivity {

	public FansCityActivity() {
		super("粉丝");
	}
}
