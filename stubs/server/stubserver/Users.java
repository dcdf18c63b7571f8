// Stand-in for the app's backend (see stubs/server/README.md): shared views of the store that several
// handlers need: a user record as the app's UserInfoBean, follows ("follows": {id, uid, fuid, ctime};
// uid follows fuid), likes ("likes": {id, uid, md, pid, ctime}) and what belongs to a content item
// (md + pid: its likes, comments, shares).
package stubserver;

import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

public final class Users {
	private Users() {
	}

	/**
	 * A user record as UserInfoBean JSON: u_id, asname, fullname, gender, img, imgext, utype, sixin,
	 * lockfans, guanzhu (how many the user follows), gzme (how many follow the user). null for null.
	 */
	public static JSONObject info(Store s, JSONObject user) {
		if (user == null)
			return null;
		String uid = user.getString("uid");
		JSONObject b = new JSONObject(true);
		b.put("u_id", uid);
		b.put("asname", user.getString("asname"));
		b.put("fullname", user.getString("fullname"));
		b.put("gender", user.getString("gender"));
		b.put("img", user.getString("img"));
		b.put("imgext", user.getString("imgext"));
		b.put("utype", user.getString("utype"));
		b.put("sixin", user.getString("sixin") == null ? "0" : user.getString("sixin"));
		b.put("lockfans", user.getString("lockfans") == null ? "0" : user.getString("lockfans"));
		b.put("guanzhu", String.valueOf(following(s, uid).size()));
		b.put("gzme", String.valueOf(fans(s, uid).size()));
		return b;
	}

	/** uids that uid follows, oldest follow first. */
	public static List<String> following(Store s, String uid) {
		return s.findAll("follows", "uid", uid).stream().map(f -> f.getString("fuid")).collect(Collectors.toList());
	}

	/** uids that follow uid, oldest follow first. */
	public static List<String> fans(Store s, String uid) {
		return s.findAll("follows", "fuid", uid).stream().map(f -> f.getString("uid")).collect(Collectors.toList());
	}

	public static boolean follows(Store s, String uid, String fuid) {
		return s.find("follows", f -> Store.same(f.get("uid"), uid) && Store.same(f.get("fuid"), fuid)) != null;
	}

	/** How many likes the item (md = module type, pid = item id) has. */
	public static int likes(Store s, String md, String pid) {
		return count(s, "likes", md, pid);
	}

	/** How many objects of coll ("likes", "comments", "shares") belong to the item md + pid. */
	public static int count(Store s, String coll, String md, String pid) {
		return s.findAll(coll, o -> Store.same(o.get("md"), md) && Store.same(o.get("pid"), pid)).size();
	}

	/** Drops the likes, comments and shares of a deleted item. */
	public static void dropItem(Store s, String md, String pid) {
		for (String coll : new String[] { "likes", "comments", "shares" })
			s.remove(coll, o -> Store.same(o.get("md"), md) && Store.same(o.get("pid"), pid));
	}

	/**
	 * An item record (voice, topic ...) as the app's bean: the record plus its author's asname, uimg,
	 * uimgext and its counts cmnums, shnums (comments and shares of md + pid).
	 */
	public static JSONObject item(Store s, JSONObject record, String md, String pid) {
		JSONObject b = new JSONObject(true);
		b.putAll(record);
		JSONObject author = s.user(record.getString("u_id"));
		b.put("asname", author == null ? "" : author.getString("asname"));
		b.put("uimg", author == null ? "" : author.getString("img"));
		b.put("uimgext", author == null ? "" : author.getString("imgext"));
		b.put("cmnums", String.valueOf(count(s, "comments", md, pid)));
		b.put("shnums", String.valueOf(count(s, "shares", md, pid)));
		return b;
	}

	public static boolean liked(Store s, String uid, String md, String pid) {
		return s.find("likes", l -> Store.same(l.get("uid"), uid) && Store.same(l.get("md"), md)
				&& Store.same(l.get("pid"), pid)) != null;
	}
}
