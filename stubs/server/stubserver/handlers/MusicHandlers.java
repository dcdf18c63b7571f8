// Stand-in for the app's backend (see stubs/server/README.md): Music/* of MusicApi (a user's songs, all
// or those of one music collection (special), the collections, one song's details). Store: "covers"
// {amid, u_id, amname, amimg, amimgext, imgtime}; "musics" {mcid, u_id, amid, mcname, mcpath (path on
// the music host), lyrics, playnums, cctimes, singertype, infos, inspired, ci, qu, styles, area}, in
// the order they are stored. A collection counts its songs (mcnums); a song counts its comments and
// shares from "comments" and "shares" (md "5", pid = mcid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class MusicHandlers implements Module {
	static final String MD = "5";

	@Override
	public void register(Routes r) {
		r.on("Music/getlist", c -> {
			String uid = user(c), amid = c.str("amid", "");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject m : c.store.findAll("musics", o -> Store.same(o.get("u_id"), uid)
					&& (amid.isEmpty() || Store.same(o.get("amid"), amid))))
				list.add(Users.item(c.store, m, MD, m.getString("mcid")));
			return c.ok(list);
		});
		r.on("Music/getcover", c -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject cover : c.store.findAll("covers", "u_id", user(c))) {
				JSONObject b = new JSONObject(true);
				b.putAll(cover);
				b.put("mcnums", String.valueOf(c.store.count("musics", "amid", cover.getString("amid"))));
				list.add(b);
			}
			return c.ok(list);
		});
		r.on("Music/getinfo", c -> {
			JSONObject m = c.store.find("musics", "mcid", c.need("pid"));
			if (m == null || !MD.equals(c.need("md")))
				throw c.fail(4, 404, "歌曲不存在");
			JSONObject info = new JSONObject(true);
			for (String key : new String[] { "singertype", "infos", "inspired", "ci", "qu", "styles", "area" })
				info.put(key, m.getString(key));
			return c.ok(info);
		});
	}

	/** The uid asked for; an unknown user ends the call with 4/404. */
	private static String user(Call c) {
		String uid = c.need("uid");
		if (c.store.user(uid) == null)
			throw c.fail(4, 404, "用户不存在");
		return uid;
	}
}
