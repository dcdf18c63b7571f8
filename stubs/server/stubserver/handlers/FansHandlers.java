// Stand-in for the app's backend (see stubs/server/README.md): Fans/city of FansApi (a user's fans by city).
// A fan's city is the one in his membership info ("members" {uid, shi = cityid}, see MemberHandlers),
// its province the city's parent in "cities"; fans with no city are left out. Each fan is answered as
// FansMyselfInfoBean {u_id, asname, img, imgext, exp, pname, cityname, cctimes = when he followed},
// ordered by province and city.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;

public class FansHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Fans/city", c -> {
			String uid = c.need("uid");
			if (c.store.user(uid) == null)
				throw c.fail(4, 404, "用户不存在");
			List<JSONObject> fans = new ArrayList<>();
			for (JSONObject f : c.store.findAll("follows", "fuid", uid)) {
				JSONObject m = c.store.find("members", "uid", f.get("uid"));
				JSONObject city = m == null ? null : c.store.find("cities", "cityid", m.get("shi"));
				JSONObject province = city == null ? null : c.store.find("cities", "cityid", city.get("pid"));
				if (province == null)
					continue;
				JSONObject user = c.store.user(f.getString("uid"));
				JSONObject b = new JSONObject(true);
				b.put("u_id", user.getString("uid"));
				b.put("asname", user.getString("asname"));
				b.put("img", user.getString("img"));
				b.put("imgext", user.getString("imgext"));
				b.put("exp", user.getString("exp") == null ? "0" : user.getString("exp"));
				b.put("pname", province.getString("cityname"));
				b.put("cityname", city.getString("cityname"));
				b.put("cctimes", f.getString("ctime"));
				b.put("cityid", city.getString("cityid"));
				fans.add(b);
			}
			fans.sort(Comparator.comparing(b -> b.getString("cityid")));
			return c.ok(fans);
		});
	}
}
