// Stand-in for the app's backend (see stubs/server/README.md): what the app reports. ShareLogger: Share/log
// (a finished share of an item, kept in "shares" {id, uid, md, pid, type, ctime}; items count their
// shares from it). OnlineReporter: Pub/online (heartbeat; the user record's "online" = the time).
// LocationUploader: User/location (the user record's "lat", "lng").
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class ReportHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Share/log", c -> {
			JSONObject s = new JSONObject(true);
			s.put("uid", c.uid() == null ? "0" : c.uid());
			s.put("md", c.need("md"));
			s.put("pid", c.need("pid"));
			s.put("type", c.str("type", ""));
			s.put("ctime", Store.now());
			c.store.add("shares", "id", s);
			return c.ok();
		});
		r.on("Pub/online", c -> {
			c.requireUser().put("online", Store.now());
			return c.ok();
		});
		r.on("User/location", c -> {
			JSONObject me = c.requireUser();
			me.put("lat", c.need("lat"));
			me.put("lng", c.need("lng"));
			return c.ok();
		});
	}
}
