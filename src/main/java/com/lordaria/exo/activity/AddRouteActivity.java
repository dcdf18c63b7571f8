package com.lordaria.exo.activity;

/**
 * 添加行程。
 */
public class AddRouteActivity extends PlaceholderActivity {

	public AddRouteActivity() {
		super("添加行程");
	}
}
