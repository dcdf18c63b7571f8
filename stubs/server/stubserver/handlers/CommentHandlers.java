// Stand-in for the app's backend (see stubs/server/README.md): Comment/* of CommentApi (comments on an item:
// list with paging, my comments, add a text comment or a reply, add a voice comment, delete one's own).
// Store: "comments" {id, pid, md, u_id, buid, txt, mcpath, mctimes, cctimes, repcid, repuid, isdel ("1" when
// its original is gone, as seeded: deleting an item drops its comments)}; a reply
// carries its parent's id (repcid) and author (repuid), a plain comment is answered with "0" for both; voice files are
// stored under comment/ and served back on the voice hosts (http://voice2.example/ + mcpath ...). Items
// count their comments from this collection (md + pid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class CommentHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Comment/getlist", c -> {
			String pid = c.need("pid"), md = c.need("md");
			return c.ok(beans(c, c.page(Store.newestFirst(c.store.findAll("comments",
					o -> Store.same(o.get("pid"), pid) && Store.same(o.get("md"), md))))));
		});
		r.on("Comment/mylist", c -> {
			String me = c.requireUser().getString("uid");
			List<JSONObject> page = beans(c, c.page(Store.newestFirst(c.store.findAll("comments", "u_id", me))));
			return c.ok(page.isEmpty() ? null : page); // no (more) comments: datas null, as the screen's paging expects
		});
		r.on("Comment/add", c -> {
			JSONObject cm = comment(c);
			cm.put("txt", c.need("txt"));
			return c.ok(bean(c, c.store.add("comments", "id", cm)));
		});
		r.on("Comment/addvoice", c -> {
			JSONObject cm = comment(c);
			String mp3 = c.saveUpload("mp3", "comment");
			if (mp3 == null)
				throw c.fail(4, 400, "没有语音文件");
			cm.put("txt", c.str("txt", ""));
			cm.put("mcpath", mp3);
			cm.put("mctimes", c.str("mctimes", "0"));
			return c.ok(bean(c, c.store.add("comments", "id", cm)));
		});
		r.on("Comment/del", c -> {
			String me = c.requireUser().getString("uid");
			String id = c.need("id");
			JSONObject cm = c.store.find("comments", "id", id);
			if (cm == null)
				throw c.fail(4, 404, "评论不存在");
			if (!Store.same(cm.get("u_id"), me))
				throw c.fail(4, 403, "不能删除别人的评论");
			c.store.list("comments").remove(cm);
			return c.ok();
		});
	}

	/** A new comment of the logged-in user on (md, pid); a reply (flag "1") is linked to its parent. */
	private static JSONObject comment(Call c) {
		String me = c.requireUser().getString("uid");
		JSONObject cm = new JSONObject(true);
		cm.put("pid", c.need("pid"));
		cm.put("md", c.need("md"));
		cm.put("u_id", me);
		cm.put("buid", c.str("buid", ""));
		cm.put("mcpath", "");
		cm.put("mctimes", "0");
		cm.put("cctimes", Store.now());
		if ("1".equals(c.str("flag"))) {
			JSONObject parent = c.store.find("comments", "id", c.need("repcid"));
			if (parent == null || !Store.same(parent.get("pid"), cm.get("pid")) || !Store.same(parent.get("md"), cm.get("md")))
				throw c.fail(4, 404, "回复的评论不存在");
			cm.put("repcid", parent.getString("id"));
			cm.put("repuid", parent.getString("u_id"));
		}
		return cm;
	}

	private static List<JSONObject> beans(Call c, List<JSONObject> comments) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject cm : comments)
			list.add(bean(c, cm));
		return list;
	}

	/** A comment as CommentBean JSON: the record plus its author's and its parent's author's names. */
	private static JSONObject bean(Call c, JSONObject cm) {
		JSONObject b = new JSONObject(true);
		b.putAll(cm);
		JSONObject author = c.store.user(cm.getString("u_id"));
		b.put("asname", author == null ? "" : author.getString("asname"));
		b.put("img", author == null ? "" : author.getString("img"));
		b.put("imgext", author == null ? "" : author.getString("imgext"));
		b.put("gender", author == null ? "" : author.getString("gender"));
		b.putIfAbsent("isdel", "0");
		if (cm.get("repuid") != null && !Store.same(cm.get("repuid"), "0")) {
			JSONObject to = c.store.user(cm.getString("repuid"));
			b.put("repasname", to == null ? "" : to.getString("asname"));
		} else {
			b.put("repcid", "0"); // not a reply: the app tells a reply by repcid/repuid other than "0"
			b.put("repuid", "0");
		}
		return b;
	}
}
