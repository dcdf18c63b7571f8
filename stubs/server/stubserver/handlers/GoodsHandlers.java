// Stand-in for the app's backend (see stubs/server/README.md): Goods/* of GoodsEngine (like and unlike an
// item; md = the item's module type, pid = its id). Store: "likes" {id, uid, md, pid, ctime}.
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class GoodsHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Goods/setgoods", c -> {
			String me = c.requireUser().getString("uid");
			String md = c.need("md"), pid = c.need("pid");
			if (Users.liked(c.store, me, md, pid))
				throw c.fail(4, 401, "已赞过");
			JSONObject like = new JSONObject(true);
			like.put("uid", me);
			like.put("md", md);
			like.put("pid", pid);
			like.put("ctime", Store.now());
			c.store.add("likes", "id", like);
			return c.ok();
		});
		r.on("Goods/unsetgoods", c -> {
			String me = c.requireUser().getString("uid");
			String md = c.need("md"), pid = c.need("pid");
			if (c.store.remove("likes", l -> Store.same(l.get("uid"), me) && Store.same(l.get("md"), md)
					&& Store.same(l.get("pid"), pid)) == 0)
				throw c.fail(4, 402, "未赞过");
			return c.ok();
		});
	}
}
