package com.lordaria.exo.activity.shoppingmall;

import com.lordaria.exo.activity.PlaceholderActivity;

/**
 * 商城（主页模块）。
 */
public class ShoppingMallActivity extends PlaceholderActivity {

	public ShoppingMallActivity() {
		super("商城");
	}
}
