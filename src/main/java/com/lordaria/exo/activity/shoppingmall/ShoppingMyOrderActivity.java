package com.lordaria.exo.activity.shoppingmall;

import com.lordaria.exo.activity.PlaceholderActivity;

/**
 * 我的订单。
 */
public class ShoppingMyOrderActivity extends PlaceholderActivity {

	public ShoppingMyOrderActivity() {
		super("我的订单");
	}
}
