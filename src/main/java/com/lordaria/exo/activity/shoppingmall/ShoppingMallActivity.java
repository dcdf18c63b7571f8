/*
 * Loads a star's goods and then concerts in one background task and turns both into text rows of a
 * single ArrayAdapter, each group under a heading row. Concerts are fetched only if goods came
 * back. If either request fails, handleResult runs and nothing is shown.
 */
package com.lordaria.exo.activity.shoppingmall;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordaria.client.api.ShoppingApi;
import com.lordaria.client.bean.IncludeGoodsStockBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.bean.VocalConcertStockBean;
import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;

import java.util.List;

/**
 * 商城（主页模块）：明星的商品（价格，各尺码的库存）和演唱会（城市、场馆、时间，各票价的余票）。
 * 这里只是看，没有下单和付款。
 */
public class ShoppingMallActivity extends BaseActivity {
	String yuid;
	ShoppingApi shoppingApi;
	ArrayAdapter<String> adapter;
	List<ShoppingGoodsBean> goodsList;
	List<ShoppingVocalConcertBean> concertList;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitleText("商城");
		yuid = getIntent().getStringExtra("yuid");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		shoppingApi = new ShoppingApi(this);
		new LoadShopTask().execute(yuid);
	}

	@Override
	public void initListener() {
	}

	class LoadShopTask extends BaseActivityTask<String, Boolean> {
		@Override
		protected Boolean doInBackground(String... uids) {
			goodsList = shoppingApi.getGoods(uids[0]);
			// The concert call is skipped when goods failed, so the api's status still describes
			// the goods request.
			concertList = goodsList == null ? null : shoppingApi.getConcerts(uids[0]);
			// The result is true only when both lists arrived.
			return concertList != null;
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			if (!loaded) {
				handleResult(ShoppingMallActivity.this, shoppingApi.getStatus(), shoppingApi.getStatusCode(),
						shoppingApi.getErrorMessage(), shoppingApi.getErrorDetail());
				return;
			}
			adapter.add("商品");
			for (ShoppingGoodsBean goods : goodsList) {
				String stock = "库存：";
				// Each size adds its name and count followed by a space, and the trailing space is
				// trimmed when the row is built.
				for (IncludeGoodsStockBean size : goods.getStockList()) {
					stock += size.getGoods_size() + " " + size.getGoods_number() + "件 ";
				}
				// 总库存为0就是库存不足
				if ("0".equals(goods.getGoods_nums())) {
					stock = "库存不足";
				}
				// Each goods row is the name and price on one line, with the stock text on the
				// next.
				adapter.add(goods.getGoods_name() + "  ￥" + goods.getShop_price() + "\n" + stock.trim());
			}
			adapter.add("演唱会");
			for (ShoppingVocalConcertBean concert : concertList) {
				String stock = "余票：";
				// Each price level adds its price and remaining tickets. A concert with no levels
				// shows only the label.
				for (VocalConcertStockBean price : concert.getStockList()) {
					stock += "￥" + price.getShop_price() + " " + price.getGoods_number() + "张 ";
				}
				adapter.add(concert.getGoods_name() + "\n" + concert.getPiao_city() + " " + concert.getPiao_venue()
						+ "  " + concert.getShowtimes() + "\n" + stock.trim());
			}
		}
	}
}
