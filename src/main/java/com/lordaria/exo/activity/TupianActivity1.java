package com.lordaria.exo.activity;

/**
 * 图片（主页模块）。
 */
public class TupianActivity1 extends PlaceholderActivity {

	public TupianActivity1() {
		super("图片");
	}
}
