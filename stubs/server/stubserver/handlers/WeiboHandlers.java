// Stand-in for the app's backend (see stubs/server/README.md): Weibo/* of WeiboApi (a user's text posts:
// list, one, post a text with photos). A post lives in the author's feed: "trends" {id, u_id, mtype 31,
// pid, cctimes, datas: {text: WeiboBean {pid, u_id, txt, imgpath, imgext, imgratio, imgs, cctimes, md
// "31", asname, uimg, uimgext}}} (TrendsHandlers answers it too); photos are stored under text/ and served
// back on the image hosts. Comment and share counts come from "comments" and "shares" (md "31", pid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class WeiboHandlers implements Module {
	static final String MD = "31";

	@Override
	public void register(Routes r) {
		r.on("Weibo/getlist", c -> {
			String uid = c.need("uid");
			if (c.store.user(uid) == null)
				throw c.fail(4, 404, "用户不存在");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : c.page(Store.newestFirst(c.store.findAll("trends",
					t -> Store.same(t.get("u_id"), uid) && Store.same(t.get("mtype"), MD)))))
				list.add(bean(c, t));
			return c.ok(list);
		});
		r.on("Weibo/getone", c -> {
			String pid = c.need("pid");
			JSONObject t = c.store.find("trends", o -> Store.same(o.get("pid"), pid) && Store.same(o.get("mtype"), MD));
			if (t == null)
				throw c.fail(4, 404, "微博不存在");
			return c.ok(bean(c, t));
		});
		r.on("Weibo/onew", c -> {
			JSONObject me = c.requireUser();
			String txt = c.need("txt");
			String id = c.store.nextId();
			String now = Store.now();
			JSONObject text = new JSONObject(true);
			text.put("pid", id);
			text.put("u_id", me.getString("uid"));
			text.put("txt", txt);
			LiaobaHandlers.putPhotos(c, text, "text");
			text.put("cctimes", now);
			text.put("md", "31");
			text.put("asname", me.getString("asname"));
			text.put("uimg", me.getString("img"));
			text.put("uimgext", me.getString("imgext"));
			JSONObject datas = new JSONObject(true);
			datas.put("text", text);
			JSONObject t = new JSONObject(true);
			t.put("id", id);
			t.put("u_id", me.getString("uid"));
			t.put("mtype", 31);
			t.put("pid", id);
			t.put("cctimes", now);
			t.put("datas", datas);
			c.store.add("trends", null, t);
			return c.ok(text);
		});
	}

	/** A post of the feed as WeiboBean JSON: its text record plus its author and its counts. */
	private static JSONObject bean(Call c, JSONObject t) {
		return Users.item(c.store, t.getJSONObject("datas").getJSONObject("text"), MD, t.getString("pid"));
	}
}
