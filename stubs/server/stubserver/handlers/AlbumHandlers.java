// Stand-in for the app's backend (see stubs/server/README.md): Album/* of AlbumApi (my albums, a user's
// default album = their first, upload photos with a description into one of my albums). Store:
// "albums" {xceid, u_id, xcename, imgname, imgext (the cover = the latest photo)}, "photos" {id,
// xceid, u_id, imgpath, imgext, desc, cctimes}; photos are stored under album/ and served back on the
// image hosts.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class AlbumHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Album/getlist", c -> {
			String me = c.requireUser().getString("uid");
			return c.ok(c.store.findAll("albums", "u_id", me));
		});
		r.on("Album/getdef", c -> {
			List<JSONObject> albums = c.store.findAll("albums", "u_id", c.need("uid"));
			if (albums.isEmpty())
				throw c.fail(4, 404, "没有相册");
			return c.ok(albums.get(0));
		});
		r.on("Album/upload", c -> {
			String me = c.requireUser().getString("uid");
			JSONObject album = c.store.find("albums", "xceid", c.need("xceid"));
			if (album == null)
				throw c.fail(4, 404, "相册不存在");
			if (!Store.same(album.get("u_id"), me))
				throw c.fail(4, 403, "不能往别人的相册传照片");
			List<JSONObject> added = new ArrayList<>();
			for (int i = 1; c.upload("photo" + i) != null; i++) {
				String path = c.saveUpload("photo" + i, "album");
				JSONObject p = new JSONObject(true);
				p.put("xceid", album.getString("xceid"));
				p.put("u_id", me);
				p.put("imgpath", Store.base(path));
				p.put("imgext", Store.ext(path));
				p.put("desc", c.str("desc", ""));
				p.put("cctimes", Store.now());
				added.add(c.store.add("photos", "id", p));
			}
			if (added.isEmpty())
				throw c.fail(4, 400, "没有照片");
			JSONObject last = added.get(added.size() - 1);
			album.put("imgname", last.getString("imgpath"));
			album.put("imgext", last.getString("imgext"));
			return c.ok(added);
		});
	}
}
