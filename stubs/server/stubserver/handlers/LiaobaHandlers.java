// Stand-in for the app's backend (see stubs/server/README.md): Liaoba/* of LiaobaApi (the topic board
// "Liaoba" of a user (the star): list with paging, one topic, delete one's own, my topics (membership
// only: 4/511 otherwise, see MemberHandlers), post a topic with photos). Store: "topics" {bid, pid (=
// bid), yuid (whose board), u_id (author), txt, imgpath, imgext (first photo), imgratio, imgs (JSON
// text of [{imgid, imgpath, imgext, imgratio}]), mcpath, mctimes, playnums, cctimes, md "42"}; photos
// are stored under topic/ and served back on the image hosts. Counts come from "comments" and
// "shares" (md "42", pid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class LiaobaHandlers implements Module {
	static final String MD = "42";

	@Override
	public void register(Routes r) {
		r.on("Liaoba/getlist", c -> {
			String uid = c.need("uid");
			if (c.store.user(uid) == null)
				throw c.fail(4, 404, "用户不存在");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : c.page(Store.newestFirst(c.store.findAll("topics", "yuid", uid))))
				list.add(bean(c, t));
			return c.ok(list);
		});
		r.on("Liaoba/getone", c -> c.ok(bean(c, topic(c, c.need("bid")))));
		r.on("Liaoba/del", c -> {
			String me = c.requireUser().getString("uid");
			JSONObject t = topic(c, c.need("bid"));
			if (!Store.same(t.get("u_id"), me))
				throw c.fail(4, 403, "不能删除别人的话题");
			c.store.list("topics").remove(t);
			Users.dropItem(c.store, MD, t.getString("bid"));
			return c.ok();
		});
		r.on("Liaoba/mylist", c -> {
			JSONObject me = c.requireUser();
			if (!MemberHandlers.isMember(c.store, me.getString("uid")))
				throw c.fail(4, 511, "您还没有权限，请开通会员");
			JSONObject userBean = Users.info(c.store, me);
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : c.page(Store.newestFirst(c.store.findAll("topics", "u_id", me.getString("uid"))))) {
				JSONObject row = new JSONObject(true);
				row.put("liaoBean", bean(c, t));
				row.put("userBean", userBean);
				list.add(row);
			}
			return c.ok(list);
		});
		r.on("Liaoba/add", c -> {
			String me = c.requireUser().getString("uid");
			String txt = c.need("txt");
			JSONObject star = c.store.one("star");
			String id = c.store.nextId();
			JSONObject t = new JSONObject(true);
			t.put("bid", id);
			t.put("pid", id);
			t.put("yuid", star == null ? me : star.getString("uid"));
			t.put("u_id", me);
			t.put("txt", txt);
			putPhotos(c, t, "topic");
			t.put("mcpath", "");
			t.put("mctimes", "0");
			t.put("playnums", "0");
			t.put("cctimes", Store.now());
			t.put("md", MD);
			c.store.add("topics", null, t);
			return c.ok(bean(c, t));
		});
	}

	/**
	 * Stores the file parts photo1, photo2 ... under dir and puts them on item: imgs (JSON text of
	 * [{imgid, imgpath, imgext, imgratio}]) and the first one as imgpath/imgext ("" when none).
	 */
	static void putPhotos(Call c, JSONObject item, String dir) {
		List<JSONObject> imgs = new ArrayList<>();
		for (int i = 1; c.upload("photo" + i) != null; i++) {
			String path = c.saveUpload("photo" + i, dir);
			JSONObject img = new JSONObject(true);
			img.put("imgid", c.store.nextId());
			img.put("imgpath", Store.base(path));
			img.put("imgext", Store.ext(path));
			img.put("imgratio", "1");
			imgs.add(img);
		}
		item.put("imgpath", imgs.isEmpty() ? "" : imgs.get(0).getString("imgpath"));
		item.put("imgext", imgs.isEmpty() ? "" : imgs.get(0).getString("imgext"));
		item.put("imgratio", imgs.isEmpty() ? "" : "1");
		item.put("imgs", imgs.isEmpty() ? "" : JSON.toJSONString(imgs));
	}

	private static JSONObject topic(Call c, String bid) {
		JSONObject t = c.store.find("topics", "bid", bid);
		if (t == null)
			throw c.fail(4, 404, "话题不存在");
		return t;
	}

	/** A topic record as LiaobaBean JSON: the record plus its author and its counts. */
	private static JSONObject bean(Call c, JSONObject t) {
		return Users.item(c.store, t, MD, t.getString("bid"));
	}
}
