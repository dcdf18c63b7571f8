// Stand-in for the app's backend (see stubs/server/README.md): Weibo/onew of ContentStore (post a text with
// photos). The post goes into the author's feed: "trends" {id, u_id, mtype 31, pid, cctimes, datas:
// {text: WeiboBean {pid, u_id, txt, imgpath, imgext, imgratio, imgs, cctimes, md "31", asname, uimg,
// uimgext}}} (TrendsHandlers answers it); photos are stored under text/ and served back on the image
// hosts.
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class WeiboHandlers implements Module {
	@Override
	public void register(Routes r) {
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
}
