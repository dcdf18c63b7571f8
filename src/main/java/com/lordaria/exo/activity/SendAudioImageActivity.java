package com.lordaria.exo.activity;

/**
 * 发表声音。
 */
public class SendAudioImageActivity extends PlaceholderActivity {

	public SendAudioImageActivity() {
		super("发声音");
	}
}
