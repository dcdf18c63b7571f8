// Stand-in for the app's backend (see stubs/server/README.md): Route/* of RouteApi (the star's schedule).
// Store: "routes" {pid, u_id, xctimes (Unix seconds of the route), addr, txt, cctimes}. Route/getlist
// answers the star's routes by route time, paged; Route/add adds one for the caller and puts it into
// his feed as a trend {mtype 51, txt, datas: {xcheng: RouteBean}} (TrendsHandlers answers it).
package stubserver.handlers;

import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class RouteHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Route/getlist", c -> {
			List<JSONObject> routes = c.store.findAll("routes", "u_id", c.store.one("star").getString("uid"));
			routes.sort(Comparator.comparingLong(o -> Long.parseLong(o.getString("xctimes"))));
			return c.ok(c.page(routes));
		});
		r.on("Route/add", c -> {
			JSONObject me = c.requireUser();
			if (!Store.same(c.need("uid"), me.getString("uid")))
				throw c.fail(4, 403, "不能替别人添加行程");
			JSONObject route = new JSONObject(true);
			route.put("u_id", me.getString("uid"));
			route.put("xctimes", c.need("xctimes"));
			route.put("addr", c.need("addr"));
			route.put("txt", c.need("txt"));
			route.put("cctimes", Store.now());
			c.store.add("routes", "pid", route);
			JSONObject datas = new JSONObject(true);
			datas.put("xcheng", route);
			JSONObject t = new JSONObject(true);
			t.put("id", route.getString("pid"));
			t.put("u_id", me.getString("uid"));
			t.put("mtype", 51);
			t.put("pid", route.getString("pid"));
			t.put("cctimes", route.getString("cctimes"));
			t.put("txt", route.getString("txt"));
			t.put("datas", datas);
			c.store.add("trends", null, t);
			return c.ok(route);
		});
	}
}
