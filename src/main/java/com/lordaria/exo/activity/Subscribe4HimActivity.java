package com.lordaria.exo.activity;

/**
 * 订阅TA的人。
 */
public class Subscribe4HimActivity extends PlaceholderActivity {

	public Subscribe4HimActivity() {
		super("订阅TA的");
	}
}
