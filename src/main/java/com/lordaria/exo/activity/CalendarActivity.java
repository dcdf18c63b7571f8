package com.lordaria.exo.activity;

/**
 * 星程（主页模块）。
 */
public class CalendarActivity extends PlaceholderActivity {

	public CalendarActivity() {
		super("星程");
	}
}
