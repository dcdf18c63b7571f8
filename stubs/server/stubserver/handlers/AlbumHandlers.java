// Stand-in for the app's backend (see stubs/server/README.md): Album/* of AlbumApi (my albums, a user's
// default album = their first, upload photos with a description into one of my albums, create an album;
// a user's albums with their photo counts, an album's photos, one photo with its counts). Store:
// "albums" {xceid, u_id, xcename, imgname, imgext (the cover = the latest photo)}, "photos" {id,
// xceid, u_id, imgpath, imgext, desc, cctimes}; photos are stored under album/ and served back on the
// image hosts. Photos are md "2" for their comments and shares.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;
import stubserver.Users;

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
		r.on("Album/add", c -> {
			JSONObject album = new JSONObject(true);
			album.put("u_id", c.requireUser().getString("uid"));
			album.put("xcename", c.need("xcename"));
			album.put("imgname", "");
			album.put("imgext", "");
			return c.ok(c.store.add("albums", "xceid", album));
		});
		r.on("Album/ulist", c -> {
			List<JSONObject> albums = new ArrayList<>();
			for (JSONObject a : c.store.findAll("albums", "u_id", c.need("uid"))) {
				JSONObject t = new JSONObject(true);
				t.putAll(a);
				t.put("xcenums", String.valueOf(c.store.count("photos", "xceid", a.getString("xceid"))));
				albums.add(t);
			}
			return c.ok(albums);
		});
		r.on("Album/photos", c -> {
			if (c.store.find("albums", "xceid", c.need("xceid")) == null)
				throw c.fail(4, 404, "相册不存在");
			List<JSONObject> photos = new ArrayList<>();
			for (JSONObject p : Store.newestFirst(c.store.findAll("photos", "xceid", c.need("xceid"))))
				photos.add(photo(c, p));
			return c.ok(photos);
		});
		r.on("Album/photo", c -> {
			JSONObject p = c.store.find("photos", "id", c.need("pid"));
			if (p == null)
				throw c.fail(4, 404, "照片不存在");
			return c.ok(photo(c, p));
		});
	}

	/** A photo as the app's Photo/Image bean: pid, txt (its description), its album's name, author, counts. */
	private static JSONObject photo(Call c, JSONObject p) {
		JSONObject b = new JSONObject(true);
		b.put("pid", p.getString("id"));
		b.put("u_id", p.getString("u_id"));
		b.put("xceid", p.getString("xceid"));
		b.put("xcename", c.store.find("albums", "xceid", p.getString("xceid")).getString("xcename"));
		b.put("imgpath", p.getString("imgpath"));
		b.put("imgext", p.getString("imgext"));
		b.put("txt", p.getString("desc"));
		b.put("cctimes", p.getString("cctimes"));
		return Users.item(c.store, b, "2", b.getString("pid"));
	}
}
