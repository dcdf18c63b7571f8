// Stand-in for the app's backend (see stubs/server/README.md): Follow/* of FollowEngine (subscribe to a
// user, the lists of whom a user follows and who follows a user). Store: "follows" {id, uid, fuid,
// ctime}: uid follows fuid.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class FollowHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Follow/myfw", c -> c.ok(rows(c, true)));
		r.on("Follow/fwme", c -> c.ok(rows(c, false)));
		r.on("Follow/fwjoin", c -> {
			String me = c.requireUser().getString("uid");
			String uid = target(c, me);
			if (Users.follows(c.store, me, uid))
				throw c.fail(4, 401, "已关注");
			JSONObject f = new JSONObject(true);
			f.put("uid", me);
			f.put("fuid", uid);
			f.put("ctime", Store.now());
			c.store.add("follows", "id", f);
			return c.ok();
		});
		r.on("Follow/unfw", c -> {
			String me = c.requireUser().getString("uid");
			String uid = target(c, me);
			if (c.store.remove("follows", f -> Store.same(f.get("uid"), me) && Store.same(f.get("fuid"), uid)) == 0)
				throw c.fail(4, 402, "未关注");
			return c.ok();
		});
	}

	/** The user named by "uid", who must exist and not be me. */
	private static String target(Call c, String me) {
		String uid = c.need("uid");
		if (c.store.user(uid) == null)
			throw c.fail(4, 404, "用户不存在");
		if (uid.equals(me))
			throw c.fail(4, 403, "不能关注自己");
		return uid;
	}

	/**
	 * One page (newest first) of the users "uid" follows (or who follow "uid") as Subscribe rows:
	 * muid = the list's owner, suid/asname/img/imgext = the user of the row, isite = 1 when the two
	 * follow each other. "uid" defaults to the logged-in user.
	 */
	private static List<JSONObject> rows(Call c, boolean following) {
		String uid = c.str("uid", "");
		if (uid.isEmpty())
			uid = c.requireUser().getString("uid");
		if (c.store.user(uid) == null)
			throw c.fail(4, 404, "用户不存在");
		List<String> ids = following ? Users.following(c.store, uid) : Users.fans(c.store, uid);
		List<JSONObject> rows = new ArrayList<>();
		for (String other : c.page(Store.newestFirst(ids))) {
			JSONObject u = c.store.user(other);
			JSONObject row = new JSONObject(true);
			row.put("muid", uid);
			row.put("suid", other);
			row.put("asname", u == null ? "" : u.getString("asname"));
			row.put("img", u == null ? "" : u.getString("img"));
			row.put("imgext", u == null ? "" : u.getString("imgext"));
			row.put("isite", following ? (Users.follows(c.store, other, uid) ? 1 : 0)
					: (Users.follows(c.store, uid, other) ? 1 : 0));
			rows.add(row);
		}
		return rows;
	}
}
