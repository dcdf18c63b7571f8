/*
 * Lists the current user's orders as one text row each. initView sets up the list and its
 * ArrayAdapter, creates ShoppingApi, then starts LoadOrdersTask, which fetches the orders off the
 * main thread. Back on the main thread the task either passes the API's error fields to
 * handleResult or builds and adds one row per order.
 */
package com.lordaria.exo.activity.shoppingmall;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordaria.client.api.ShoppingApi;
import com.lordaria.client.bean.IncludeMyOrderGoodsBean;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;

import java.util.List;

/**
 * 我的订单（个人中心打开）：当前用户的订单，最新的在前（订单号、金额、是否付款，下面是订单里的商品和数量）。
 */
public class ShoppingMyOrderActivity extends BaseActivity {
	ShoppingApi shoppingApi;
	ArrayAdapter<String> adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitleText("我的订单");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		shoppingApi = new ShoppingApi(this);
		// Started last because onPostExecute uses both adapter and shoppingApi, which must already
		// be assigned.
		new LoadOrdersTask().execute();
	}

	@Override
	public void initListener() {
	}

	class LoadOrdersTask extends BaseActivityTask<Void, List<ShoppingMyOrderBean>> {
		@Override
		protected List<ShoppingMyOrderBean> doInBackground(Void... params) {
			return shoppingApi.getMyOrders();
		}

		@Override
		protected void onPostExecute(List<ShoppingMyOrderBean> orders) {
			// A null list is the failure signal; the status and error fields are read from the
			// same ShoppingApi instance that made the call.
			if (orders == null) {
				handleResult(ShoppingMyOrderActivity.this, shoppingApi.getStatus(), shoppingApi.getStatusCode(),
						shoppingApi.getErrorMessage(), shoppingApi.getErrorDetail());
				return;
			}
			for (ShoppingMyOrderBean order : orders) {
				// Only a pay status of exactly "1" counts as paid, and "1".equals also copes with
				// a null status. For example, order 88 with amount 12.5, status "1" and goods A ×2
				// gives "订单号：88  ￥12.5  已付款" followed by a line "A ×2".
				String text = "订单号：" + order.getOrderid() + "  ￥" + order.getOrder_amount() + "  "
						+ ("1".equals(order.getPay_status()) ? "已付款" : "未付款");
				// An order without a goods list gets only its header line.
				if (order.getIncludeMyOrderGoodsBeanList() != null) {
					for (IncludeMyOrderGoodsBean goods : order.getIncludeMyOrderGoodsBeanList()) {
						text += "\n" + goods.getGoods_name() + " ×" + goods.getBuy_number();
					}
				}
				adapter.add(text);
			}
		}
	}
}
