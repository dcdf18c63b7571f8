// Stand-in for the app's backend (see stubs/server/README.md): Trends/getlist of TrendsEngine (a user's feed,
// newest first, paged). The feed is what the user posted: the items of "trends" {id, u_id, mtype, pid,
// cctimes, datas: {photo|mv|music|vfilm|vtv|vshow|vother|voice|text|xcheng|item: {pid, md, ...}}}
// (seeded, or added by handlers of content kinds) and the user's "voices" (mtype 21, datas.voice).
// Each item gets its author's name and picture, its counts (comments, shares and likes of md = mtype
// + pid) and goodsid = the caller's like of it (absent when not liked).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class TrendsHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Trends/getlist", c -> {
			String uid = c.need("uid");
			JSONObject author = c.store.user(uid);
			if (author == null)
				throw c.fail(4, 404, "用户不存在");
			List<JSONObject> all = new ArrayList<>(c.store.findAll("trends", "u_id", uid));
			for (JSONObject v : c.store.findAll("voices", "u_id", uid)) {
				JSONObject datas = new JSONObject(true);
				datas.put("voice", Users.item(c.store, v, "21", v.getString("pid")));
				JSONObject t = new JSONObject(true);
				t.put("id", v.getString("pid"));
				t.put("u_id", uid);
				t.put("mtype", 21);
				t.put("pid", v.getString("pid"));
				t.put("cctimes", v.getString("cctimes"));
				t.put("datas", datas);
				all.add(t);
			}
			// newest first; items of one second keep the newer (later added) one first
			List<JSONObject> feed = Store.newestFirst(all);
			feed.sort(Comparator.comparingLong((JSONObject t) -> Long.parseLong(t.getString("cctimes"))).reversed());
			String me = c.uid();
			List<JSONObject> page = new ArrayList<>();
			for (JSONObject t : c.page(feed)) {
				JSONObject b = new JSONObject(true);
				b.putAll(t);
				String md = t.getString("mtype"), pid = t.getString("pid");
				b.put("asname", author.getString("asname"));
				b.put("uimg", author.getString("img"));
				b.put("uimgext", author.getString("imgext"));
				b.put("cmnums", Users.count(c.store, "comments", md, pid));
				b.put("shnums", Users.count(c.store, "shares", md, pid));
				b.put("zannums", Users.likes(c.store, md, pid));
				JSONObject like = me == null ? null : c.store.find("likes", l -> Store.same(l.get("uid"), me)
						&& Store.same(l.get("md"), md) && Store.same(l.get("pid"), pid));
				if (like != null)
					b.put("goodsid", like.getString("id"));
				page.add(b);
			}
			return c.ok(page);
		});
	}
}
