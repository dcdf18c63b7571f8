package com.lordaria.exo.activity.shoppingmall;

import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;

/**
 * 商城（主页模块）：目前只有标题栏，界面内容由以后的issue补上。
 */
public class ShoppingMallActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_mall);
		setTitleText("商城");
	}

	@Override
	public void initListener() {
	}
}
