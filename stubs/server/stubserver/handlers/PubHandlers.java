// Stand-in for the app's backend (see stubs/server/README.md): Pub/start of
// SessionManager (the star's uid, whether the app reports being online: seed object "start"
// {"online"}, default "0"), Pub/ad of AdLoader (seed object "ad"), Pub/version of VersionApi (seed
// object "version").
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;

public class PubHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Pub/start", c -> {
			JSONObject star = c.store.one("star");
			JSONObject start = c.store.one("start");
			JSONObject datas = new JSONObject(true);
			datas.put("uid", star == null ? null : star.getString("uid"));
			datas.put("online", start == null || start.getString("online") == null ? "0" : start.getString("online"));
			return c.ok(datas);
		});
		r.on("Pub/ad", c -> {
			JSONObject ad = c.store.one("ad");
			if (ad == null)
				throw c.fail(4, 401, "没有广告");
			return c.ok(ad);
		});
		r.on("Pub/version", c -> {
			JSONObject version = c.store.one("version");
			if (version == null)
				throw c.fail(4, 401, "没有版本信息");
			return c.ok(version);
		});
	}
}
