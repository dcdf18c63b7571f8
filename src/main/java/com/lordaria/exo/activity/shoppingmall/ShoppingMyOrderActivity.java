package com.lordaria.exo.activity.shoppingmall;

import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;

/**
 * 我的订单：目前只有标题栏，界面内容由以后的issue补上。
 */
public class ShoppingMyOrderActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_my_order);
		setTitleText("我的订单");
	}

	@Override
	public void initListener() {
	}
}
