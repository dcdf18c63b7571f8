// Stand-in for the app's backend (see stubs/server/README.md): Actor/main of
// ActorHomeRequest: a user's main page (ActorMainBean). The star's page is the seed object "home";
// any other user has a page without modules. isfw ("1" when the caller follows the user) and fwnums
// (the user's follower count) come from "follows".
package stubserver.handlers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class ActorHandlers implements Module {
	private static final String[] SECTIONS = { "wenben", "shyin", "tupian", "shipin", "yinyue", "huati", "xcheng",
			"fensi", "jianli" };

	@Override
	public void register(Routes r) {
		r.on("Actor/main", c -> {
			String uid = c.need("uid");
			if (c.store.user(uid) == null)
				throw c.fail(4, 401, "用户不存在");
			JSONObject star = c.store.one("star");
			JSONObject home = c.store.one("home");
			JSONObject page = new JSONObject(true);
			if (home != null && star != null && Store.same(star.get("uid"), uid)) {
				page.putAll(home);
			} else {
				page.put("modules", new JSONArray());
				for (String s : SECTIONS) {
					JSONObject img = new JSONObject(true);
					img.put("img", "");
					img.put("imgext", "");
					page.put(s, img);
				}
			}
			String me = c.uid();
			page.put("isfw", me != null && Users.follows(c.store, me, uid) ? "1" : "0");
			page.put("fwnums", String.valueOf(Users.fans(c.store, uid).size()));
			return c.ok(page);
		});
	}
}
