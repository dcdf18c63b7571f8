package com.lordaria.exo.activity;

/**
 * TA订阅的人。
 */
public class He2SubscribeActivity extends PlaceholderActivity {

	public He2SubscribeActivity() {
		super("TA的订阅");
	}
}
