// Stand-in for the app's backend (see stubs/server/README.md): Sixin/getlist of SixinRequest (the logged-in
// user's private messages: one row per person, the latest message first, paged). Store: "sixins" {id,
// uid (sender), tuid (receiver), txt, cctimes} (seeded: nothing in the app sends one yet).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
				JSONObject user = c.store.user(other);
				JSONObject row = new JSONObject(true);
				row.put("suid", other);
				row.put("asname", user == null ? "" : user.getString("asname"));
				row.put("img", user == null ? "" : user.getString("img"));
				row.put("imgext", user == null ? "" : user.getString("imgext"));
				row.put("txt", s.getString("txt"));
				row.put("cctimes", s.getString("cctimes"));
				rows.put(other, row);
			}
			return c.ok(c.page(new ArrayList<>(rows.values())));
		});
	}
}
