// Stand-in for the app's backend (see stubs/server/README.md): Pers/getjl of ResumeApi (a user's résumé).
// Store: "resumes" {uid, dangan, zuopin, jingli, rongyu, gongsi, lianxi} (seeded).
package stubserver.handlers;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Routes;

public class PersHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("Pers/getjl", c -> {
			JSONObject resume = c.store.find("resumes", "uid", c.need("uid"));
			if (resume == null)
				throw c.fail(4, 404, "没有相关资料");
			return c.ok(resume);
		});
	}
}
