package com.lordaria.exo.activity;

/**
 * 声音（主页模块）。
 */
public class StarAudioActivity extends PlaceholderActivity {

	public StarAudioActivity() {
		super("声音");
	}
}
