// Stand-in for the app's backend (see stubs/server/README.md): Pers/getjl of ResumeApi (a user's résumé)
// and GET Pers/getjlH?user= (the same résumé as the web page the résumé module opens).
// Store: "resumes" {uid, dangan, zuopin, jingli, rongyu, gongsi, lianxi} (seeded).
package stubserver.handlers;

import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Reply;
import stubserver.Routes;

public class PersHandlers implements Module {
	private static final String[][] SECTIONS = { { "dangan", "档案" }, { "zuopin", "作品" }, { "jingli", "经历" },
			{ "rongyu", "荣誉" }, { "gongsi", "公司" }, { "lianxi", "联系方式" } };

	@Override
	public void register(Routes r) {
		r.on("Pers/getjl", c -> {
			JSONObject resume = c.store.find("resumes", "uid", c.need("uid"));
			if (resume == null)
				throw c.fail(4, 404, "没有相关资料");
			return c.ok(resume);
		});
		r.get("Pers/getjlH", c -> {
			JSONObject resume = c.store.find("resumes", "uid", c.str("user", ""));
			if (resume == null)
				return Reply.notFound();
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			for (String[] s : SECTIONS)
				page.append("<h3>").append(s[1]).append("</h3><p>").append(resume.getString(s[0])).append("</p>");
			return Reply.raw("text/html;charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
		});
	}
}
