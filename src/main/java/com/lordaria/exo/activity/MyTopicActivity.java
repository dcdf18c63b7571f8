package com.lordaria.exo.activity;

/**
 * 我的话题。
 */
public class MyTopicActivity extends PlaceholderActivity {

	public MyTopicActivity() {
		super("我的话题");
	}
}
