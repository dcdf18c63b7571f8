/*
 * Checks the shop screens against one stub-server seed built in seed, which also clears
 * GlobalState so each test starts logged out. The mall is reached through Modules from the star's
 * home page. The order list is reached from the personal centre or by starting it directly.
 * Modules.rows turns a screen's list into the strings that are compared. The seed includes an
 * order belonging to another user, 3001, so the order test also shows that only the fan's own
 * orders are listed.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lordaria.client.common.GlobalState;
import com.lordaria.exo.activity.shoppingmall.ShoppingMallActivity;
import com.lordaria.exo.activity.shoppingmall.ShoppingMyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The shop: the star's goods and concerts with their stock (ShoppingMallActivity, module 12) and the
 * user's own orders from the personal centre (ShoppingMyOrderActivity); orders need a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Before
	public void seed() {
		// Zero-stock entries let the mall test see both forms: per-size counts when some stock is
		// left, and a single out-of-stock line for goods whose only size has 0.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"sixin\":\"0\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"utype\":\"0\",\"sixin\":\"0\"}],"
				+ "\"home\":{\"modules\":[{\"id\":\"12\",\"type\":\"1\",\"url\":\"\"}]},"
				+ "\"goods\":[{\"goods_id\":\"1\",\"u_id\":\"1001\",\"goods_name\":\"T恤\",\"shop_price\":\"99\","
				+ "\"stockList\":[{\"goods_size\":\"S\",\"goods_number\":\"10\"},{\"goods_size\":\"M\",\"goods_number\":\"0\"}]},"
				+ "{\"goods_id\":\"2\",\"u_id\":\"1001\",\"goods_name\":\"帽子\",\"shop_price\":\"39\","
				+ "\"stockList\":[{\"goods_size\":\"均码\",\"goods_number\":\"0\"}]}],"
				+ "\"concerts\":[{\"goods_id\":\"3\",\"u_id\":\"1001\",\"goods_name\":\"巡回演唱会\",\"piao_city\":\"上海\","
				+ "\"piao_venue\":\"体育馆\",\"showtimes\":\"2030-06-01 19:30\","
				+ "\"stockList\":[{\"shop_price\":\"80\",\"goods_number\":\"100\"},{\"shop_price\":\"180\",\"goods_number\":\"0\"}]}],"
				+ "\"orders\":[{\"orderid\":\"9001\",\"u_id\":\"2001\",\"order_amount\":\"198\",\"pay_status\":\"1\","
				+ "\"includeMyOrderGoodsBeanList\":[{\"goods_name\":\"T恤\",\"buy_number\":\"2\"}]},"
				+ "{\"orderid\":\"9002\",\"u_id\":\"3001\",\"order_amount\":\"39\",\"pay_status\":\"0\"},"
				+ "{\"orderid\":\"9003\",\"u_id\":\"2001\",\"order_amount\":\"80\",\"pay_status\":\"0\","
				+ "\"includeMyOrderGoodsBeanList\":[{\"goods_name\":\"巡回演唱会\",\"buy_number\":\"1\"}]}]}");
		// Clearing these fields makes each test start logged out; myOrdersFromThePersonalCentre
		// logs in on its own.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
	}

	@Test
	public void goodsAndConcertsWithTheirStock() {
		Activity mall = Modules.open(Modules.starHome("1001"), "商城", ShoppingMallActivity.class);
		// Expected rows: a goods header, then each goods with its price and stock, then the
		// concert header and each concert with city, venue, time and each ticket price with its
		// count.
		assertEquals(List.of("商品", "T恤  ￥99\n库存：S 10件 M 0件", "帽子  ￥39\n库存不足",
				"演唱会", "巡回演唱会\n上海 体育馆  2030-06-01 19:30\n余票：￥80 100张 ￥180 0张"), Modules.rows(mall));
	}

	@Test
	public void myOrdersFromThePersonalCentre() {
		Screens.loginAs("2001");
		ActorCentreActivity centre = Robolectric.buildActivity(ActorCentreActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// The order entry is driven by a raw ACTION_UP touch event instead of performClick,
		// because the view is expected to react to touch events.
		centre.findViewById(R.id.tv_centre_myorder).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		Activity orders = Screens.start(Screens.nextStarted(ShoppingMyOrderActivity.class, 1000));
		// Order 9002 belongs to 3001 and does not appear; 9003 is listed before 9001, the reverse
		// of the seed's order.
		assertEquals(List.of("订单号：9003  ￥80  未付款\n巡回演唱会 ×1", "订单号：9001  ￥198  已付款\nT恤 ×2"),
				Modules.rows(orders));
	}

	@Test
	public void ordersAskForALogin() {
		// In the logged-out state left by seed, the orders screen hands over to LoginActivity1.
		Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingMyOrderActivity.class));
		Screens.nextStarted(LoginActivity1.class, 10000);
	}
}
