// Stand-in for the app's backend (see stubs/server/README.md): Team/* of TeamService (the fan teams a user has
// joined, latest first, paged; the logged-in user quits one). Store: "teams" {fsid, u_id (whose fan
// team)}, "teammembers" {id, fsid, uid, cctimes, isvip, exp} (seeded: nothing in the app joins one).
// A row is JoinTeamBean: the team's owner (u_id, asname, fullname, img, imgext, sheng, shi), fsid,
// fsnums = its member count, and the member's cctimes, isvip, exp.
package stubserver.handlers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class TeamHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Team/getlist", c -> {
			String uid = c.need("uid");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject m : c.page(Store.newestFirst(c.store.findAll("teammembers", "uid", uid)))) {
				JSONObject team = c.store.find("teams", "fsid", m.getString("fsid"));
				JSONObject owner = team == null ? null : c.store.user(team.getString("u_id"));
				JSONObject row = new JSONObject(true);
				row.put("fsid", m.getString("fsid"));
				row.put("u_id", team == null ? "" : team.getString("u_id"));
				for (String key : new String[] { "asname", "fullname", "img", "imgext", "sheng", "shi" })
					row.put(key, owner == null || owner.getString(key) == null ? "" : owner.getString(key));
				row.put("fsnums", c.store.count("teammembers", "fsid", m.getString("fsid")));
				row.put("cctimes", m.getString("cctimes"));
				row.put("isvip", m.getIntValue("isvip"));
				row.put("exp", m.getIntValue("exp"));
				list.add(row);
			}
			return c.ok(list);
		});
		r.on("Team/quit", c -> {
			String me = c.requireUser().getString("uid");
			String fsid = c.need("fsid");
			if (c.store.remove("teammembers", m -> Store.same(m.get("uid"), me) && Store.same(m.get("fsid"), fsid)) == 0)
				throw c.fail(4, 404, "您没有加入这个粉丝团");
			return c.ok();
		});
	}
}
