// Stand-in for the app's backend (see stubs/server/README.md): Sixin/* of SixinRequest: getlist (the logged-in
// user's private messages: one row per person, the latest message first, paged), send (to a user whose
// "sixin" switch is not "1"), getnew (what a user sent me that I haven't fetched yet, oldest first).
// Store: "sixins" {id, uid (sender), tuid (receiver), txt, cctimes, fetched ("1" once getnew gave it)}.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class SixinHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Sixin/getlist", c -> {
			String me = c.requireUser().getString("uid");
			Map<String, JSONObject> rows = new LinkedHashMap<>();
			for (JSONObject s : Store.newestFirst(c.store.findAll("sixins",
					s -> Store.same(s.get("uid"), me) || Store.same(s.get("tuid"), me)))) {
				String other = Store.same(s.get("uid"), me) ? s.getString("tuid") : s.getString("uid");
				if (rows.containsKey(other))
					continue;
				rows.put(other, row(c.store, other, s));
			}
			return c.ok(c.page(new ArrayList<>(rows.values())));
		});
		r.on("Sixin/send", c -> {
			String me = c.requireUser().getString("uid");
			String uid = c.need("uid");
			JSONObject to = c.store.user(uid);
			if (to == null)
				throw c.fail(4, 404, "用户不存在");
			if (uid.equals(me))
				throw c.fail(4, 403, "不能给自己发私信");
			if ("1".equals(to.getString("sixin")))
				throw c.fail(4, 402, "对方不接收私信");
			JSONObject s = new JSONObject(true);
			s.put("uid", me);
			s.put("tuid", uid);
			s.put("txt", c.need("txt"));
			s.put("cctimes", Store.now());
			s.put("fetched", "0");
			return c.ok(c.store.add("sixins", "id", s));
		});
		r.on("Sixin/getnew", c -> {
			String me = c.requireUser().getString("uid");
			String uid = c.need("uid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject s : c.store.findAll("sixins", s -> Store.same(s.get("uid"), uid)
					&& Store.same(s.get("tuid"), me) && !"1".equals(s.getString("fetched")))) {
				s.put("fetched", "1");
				rows.add(row(c.store, uid, s));
			}
			return c.ok(rows);
		});
	}

	/** A SixinBean: the user suid (name, avatar) and the message's txt and cctimes. */
	private static JSONObject row(Store store, String suid, JSONObject s) {
		JSONObject user = store.user(suid);
		JSONObject row = new JSONObject(true);
		row.put("suid", suid);
		row.put("asname", user == null ? "" : user.getString("asname"));
		row.put("img", user == null ? "" : user.getString("img"));
		row.put("imgext", user == null ? "" : user.getString("imgext"));
		row.put("txt", s.getString("txt"));
		row.put("cctimes", s.getString("cctimes"));
		return row;
	}
}
