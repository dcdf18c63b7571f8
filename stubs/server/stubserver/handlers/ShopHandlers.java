// Stand-in for the app's backend (see stubs/server/README.md): Shop/* of ShoppingApi (the star's shop).
// Store: "goods" (ShoppingGoodsBean + u_id of the seller; stockList [{goods_size, goods_number}]),
// "concerts" (ShoppingVocalConcertBean + u_id; stockList [{shop_price, goods_number}]) and "orders"
// (ShoppingMyOrderBean with u_id = the buyer and includeMyOrderGoodsBeanList). goods_nums is answered
// as the sum of the stock. Nothing here sells: no handler makes an order or takes a payment.
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

import java.util.List;

public class ShopHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Shop/goods", c -> c.ok(withStock(c, "goods")));
		r.on("Shop/concert", c -> c.ok(withStock(c, "concerts")));
		r.on("Shop/myorder", c -> c.ok(Store.newestFirst(c.store.findAll("orders", "u_id", c.requireUser()
				.getString("uid")))));
	}

	/** The seller's items of coll, each with goods_nums = its whole stock. */
	private static List<JSONObject> withStock(Call c, String coll) {
		List<JSONObject> items = c.store.findAll(coll, "u_id", c.need("uid"));
		for (JSONObject item : items) {
			int nums = 0;
			for (Object stock : item.getJSONArray("stockList"))
				nums += ((JSONObject) stock).getIntValue("goods_number");
			item.put("goods_nums", String.valueOf(nums));
		}
		return items;
	}
}
