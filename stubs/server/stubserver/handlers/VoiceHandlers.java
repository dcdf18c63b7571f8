// Stand-in for the app's backend (see stubs/server/README.md): Voice/* of StarAudioEngine (a user's voice
// posts: list, one, delete, post with an mp3 and a photo). Store: "voices" {vid (= pid), pid, u_id,
// commtxt, mcpath, mctimes, imgpath, imgext, imgratio, playnums, cctimes, md "21"}; uploads under
// voice/. Comment and share counts come from "comments" and "shares" (md "21", pid).
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

public class VoiceHandlers implements Module {
	static final String MD = "21";

	@Override
	public void register(Routes r) {
		r.on("Voice/getlist", c -> {
			String uid = c.need("uid");
			JSONObject user = c.store.user(uid);
			if (user == null)
				throw c.fail(4, 404, "用户不存在");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject v : c.page(Store.newestFirst(c.store.findAll("voices", "u_id", uid))))
				list.add(bean(c, v));
			JSONObject datas = new JSONObject(true);
			datas.put("u", Users.info(c.store, user));
			datas.put("list", list);
			return c.ok(datas);
		});
		r.on("Voice/getone", c -> c.ok(bean(c, voice(c, c.need("pid")))));
		r.on("Voice/delo", c -> {
			String me = c.requireUser().getString("uid");
			JSONObject v = voice(c, c.need("vid"));
			if (!Store.same(v.get("u_id"), me))
				throw c.fail(4, 403, "不能删除别人的语音");
			c.store.list("voices").remove(v);
			Users.dropItem(c.store, MD, v.getString("pid"));
			return c.ok();
		});
		r.on("Voice/onew", c -> {
			String me = c.requireUser().getString("uid");
			String mp3 = c.saveUpload("mp3", "voice");
			if (mp3 == null)
				throw c.fail(4, 400, "没有语音文件");
			String photo = c.saveUpload("photo", "voice");
			String id = c.store.nextId();
			JSONObject v = new JSONObject(true);
			v.put("vid", id);
			v.put("pid", id);
			v.put("u_id", me);
			v.put("commtxt", c.str("commtxt", ""));
			v.put("mcpath", mp3);
			v.put("mctimes", c.str("mctimes", "0"));
			v.put("imgpath", photo == null ? "" : Store.base(photo));
			v.put("imgext", photo == null ? "" : Store.ext(photo));
			v.put("imgratio", "");
			v.put("playnums", "0");
			v.put("cctimes", Store.now());
			v.put("md", MD);
			c.store.add("voices", null, v);
			return c.ok(bean(c, v));
		});
	}

	private static JSONObject voice(Call c, String pid) {
		JSONObject v = c.store.find("voices", "pid", pid);
		if (v == null)
			throw c.fail(4, 404, "语音不存在");
		return v;
	}

	/** A voice record as StarAudioBean JSON: the record plus its author and its counts. */
	private static JSONObject bean(Call c, JSONObject v) {
		return Users.item(c.store, v, MD, v.getString("pid"));
	}
}
