// Stand-in for the app's backend (see stubs/server/README.md): User/* of
// UserApi (email login, third-party login by tag, register, avatar, logout, check, update: a taken
// asname 4/405) and UserInfoApi (info, notice). Store: "users" (+ email, password, tag/ttype for third-party accounts,
// fails = wrong passwords in a row, blocked "1", noticeId = id counter at the last User/notice).
package stubserver.handlers;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class UserHandlers implements Module {
	/** Columns User/update may change. */
	private static final List<String> COLUMNS = Arrays.asList("asname", "fullname", "gender", "sixin", "lockfans",
			"email", "password");

	@Override
	public void register(Routes r) {
		r.on("User/login", c -> c.ok(session(c, checkPassword(c))));
		r.on("User/check", c -> {
			checkPassword(c);
			return c.ok();
		});
		r.on("User/tlogin", c -> {
			String tag = c.need("tag");
			String type = c.str("type", "1");
			JSONObject user = c.store.find("users",
					u -> Store.same(u.get("tag"), tag) && Store.same(u.get("ttype"), type));
			if (user == null) {
				user = new JSONObject(true);
				user.put("tag", tag);
				user.put("ttype", type);
				addUser(c, user);
			}
			JSONObject datas = session(c, user);
			datas.put("noname", isEmpty(user.getString("asname")) ? "1" : "0");
			return c.ok(datas);
		});
		r.on("User/register", c -> {
			String email = c.str("email", "");
			String password = c.str("password", "");
			String asname = c.str("asname", "");
			if (!isEmail(email))
				throw c.fail(4, 401, "邮箱格式错误");
			if (password.length() < 6 || password.length() > 16)
				throw c.fail(4, 402, "密码格式错误");
			if (width(asname) < 4 || width(asname) > 30)
				throw c.fail(4, 403, "昵称长度在4-30之间");
			if (c.store.find("users", "email", email) != null)
				throw c.fail(4, 404, "该邮箱已注册");
			if (c.store.find("users", "asname", asname) != null)
				throw c.fail(4, 405, "昵称已存在");
			JSONObject user = new JSONObject(true);
			user.put("email", email);
			user.put("password", password);
			user.put("asname", asname);
			addUser(c, user);
			return c.ok(session(c, user));
		});
		r.on("User/info", c -> {
			JSONObject user = c.store.user(c.need("uid"));
			if (user == null)
				throw c.fail(4, 401, "用户不存在");
			return c.ok(Users.info(c.store, user));
		});
		r.on("User/notice", c -> {
			JSONObject me = c.requireUser();
			String uid = me.getString("uid");
			long last = Long.parseLong(me.getString("noticeId") == null ? "0" : me.getString("noticeId"));
			int comments = c.store.findAll("comments", cm -> newer(cm.get("id"), last)
					&& !Store.same(cm.get("u_id"), uid) && (Store.same(cm.get("repuid"), uid)
							|| Store.same(owner(c.store, cm.getString("pid")), uid))).isEmpty() ? 0 : 1;
			int fans = c.store.findAll("follows", f -> newer(f.get("id"), last) && Store.same(f.get("fuid"), uid))
					.isEmpty() ? 0 : 1;
			int messages = c.store.findAll("sixins", m -> newer(m.get("id"), last) && Store.same(m.get("tuid"), uid))
					.isEmpty() ? 0 : 1;
			me.put("noticeId", c.store.nextId());
			return c.ok(new int[] { comments, fans, messages });
		});
		r.on("User/avatar", c -> {
			JSONObject me = c.requireUser();
			String path = c.saveUpload("photo", "avatar");
			if (path == null)
				throw c.fail(4, 401, "没有图片");
			me.put("img", Store.base(path));
			me.put("imgext", Store.ext(path));
			JSONObject datas = new JSONObject(true);
			datas.put("img", me.getString("img"));
			datas.put("imgext", me.getString("imgext"));
			return c.ok(datas);
		});
		r.on("User/logout", c -> {
			c.requireUser();
			c.store.logout(c.token());
			return c.ok();
		});
		r.on("User/update", c -> {
			JSONObject me = c.requireUser();
			if (!Store.same(c.need("uid"), me.getString("uid")))
				throw c.fail(4, 403, "只能修改自己的信息");
			String column = c.need("column");
			if (!COLUMNS.contains(column))
				throw c.fail(4, 401, "不能修改的字段");
			if ("asname".equals(column) && c.store.find("users",
					u -> u != me && Store.same(u.get("asname"), c.str("value", ""))) != null)
				throw c.fail(4, 405, "昵称已存在");
			me.put(column, c.str("value", ""));
			return c.ok(me.getString(column));
		});
	}

	/**
	 * The user of "email" whose "password" matches: 401 bad email format, 402 no such email, 403
	 * blocked, 404 five wrong passwords in a row, 405 wrong password.
	 */
	private static JSONObject checkPassword(Call c) {
		String email = c.str("email", "");
		if (!isEmail(email))
			throw c.fail(4, 401, "邮箱格式错误");
		JSONObject user = c.store.find("users", "email", email);
		if (user == null)
			throw c.fail(4, 402, "邮箱不存在");
		if ("1".equals(user.getString("blocked")))
			throw c.fail(4, 403, "帐号暂时无法登录");
		int fails = user.getIntValue("fails");
		if (fails >= 5)
			throw c.fail(4, 404, "登录次数过多");
		if (!Store.same(user.get("password"), c.str("password", ""))) {
			user.put("fails", fails + 1);
			throw c.fail(4, 405, "密码错误");
		}
		user.put("fails", 0);
		return user;
	}

	/** A new ordinary user (utype "0", private messages and fans open) with a fresh uid. */
	private static void addUser(Call c, JSONObject user) {
		user.put("utype", "0");
		user.put("sixin", "0");
		user.put("lockfans", "0");
		c.store.add("users", "uid", user);
	}

	/** What a login answers: the user's uid and a new session token. */
	private static JSONObject session(Call c, JSONObject user) {
		JSONObject datas = new JSONObject(true);
		datas.put("uid", user.getString("uid"));
		datas.put("token", c.store.login(user.getString("uid")));
		return datas;
	}

	private static boolean isEmail(String s) {
		return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** Nickname length: a non-ASCII character counts two. */
	private static int width(String s) {
		int w = 0;
		for (char ch : s.toCharArray())
			w += ch < 128 ? 1 : 2;
		return w;
	}

	/** Whether a store id (numeric string) was handed out after last. */
	private static boolean newer(Object id, long last) {
		try {
			return Long.parseLong(String.valueOf(id)) > last;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The author (u_id) of the voice with that pid, or null. */
	private static String owner(Store s, String pid) {
		JSONObject v = s.find("voices", "pid", pid);
		return v == null ? null : v.getString("u_id");
	}
}
