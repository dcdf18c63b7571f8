// Stand-in for the app's backend (see stubs/server/README.md): Video/* of VideoServiceImpl (a list with
// filters and paging, one video, delete one's own by category: delfilm md 11, deltv 12, delshow 13,
// delother any other md). Which categories a user shows is Setting/getvideo (SettingHandlers). Store:
// "videos" {vid, md, u_id, vname, vitem, vimg, vimgext, url, vrole, vmaker, vtype, tvtype, playdate,
// playnums, cctimes}; counts come from "comments" and "shares" (md, pid = vid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class VideoHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Video/getlist", c -> {
			List<JSONObject> all = c.store.findAll("videos", v -> {
				for (String key : new String[] { "md", "vmaker", "vrole", "vtype" }) {
					String want = c.str(key, "");
					if (!want.isEmpty() && !Store.same(v.get(key), want))
						return false;
				}
				return true;
			});
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject v : c.page(Store.newestFirst(all)))
				list.add(bean(c, v));
			return c.ok(list);
		});
		r.on("Video/getone", c -> c.ok(bean(c, video(c, c.need("vid")))));
		del(r, "Video/delfilm", "11");
		del(r, "Video/deltv", "12");
		del(r, "Video/delshow", "13");
		del(r, "Video/delother", null);
	}

	/** Deleting a video of category md (null = any category but 11, 12, 13); the owner only. */
	private static void del(Routes r, String path, String md) {
		r.on(path, c -> {
			String me = c.requireUser().getString("uid");
			JSONObject v = video(c, c.need("vid"));
			String vmd = v.getString("md");
			if (md == null ? Arrays.asList("11", "12", "13").contains(vmd) : !md.equals(vmd))
				throw c.fail(4, 404, "视频不存在");
			if (!Store.same(v.get("u_id"), me))
				throw c.fail(4, 403, "不能删除别人的视频");
			c.store.list("videos").remove(v);
			Users.dropItem(c.store, vmd, v.getString("vid"));
			return c.ok();
		});
	}

	private static JSONObject video(Call c, String vid) {
		JSONObject v = c.store.find("videos", "vid", vid);
		if (v == null)
			throw c.fail(4, 404, "视频不存在");
		return v;
	}

	/** A video record as VideoBean JSON: the record plus its counts. */
	private static JSONObject bean(Call c, JSONObject v) {
		JSONObject b = new JSONObject(true);
		b.putAll(v);
		String md = v.getString("md"), vid = v.getString("vid");
		b.put("pid", vid);
		b.put("cmnums", String.valueOf(Users.count(c.store, "comments", md, vid)));
		b.put("shnums", String.valueOf(Users.count(c.store, "shares", md, vid)));
		if (b.getString("playnums") == null)
			b.put("playnums", "0");
		return b;
	}
}
