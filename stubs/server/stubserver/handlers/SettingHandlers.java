// Stand-in for the app's backend (see stubs/server/README.md): the settings calls. AccountApi: User/chpwd
// (change password). DataManager: User/switch (flip a user switch: "sixin" "0" accepts private
// messages / "1" not), Pub/recommend (the recommended apps, seed collection "recommends" {img, name}),
// Pub/suggest (feedback, kept in "suggests" {id, uid, txt, ctime}). AppStore: Pub/download (seed
// object "download" {url}). SettingsManager: Setting/getvideo, Setting/setvideo (the user's video
// categories "11" film, "12" TV, "13" variety, kept on the user record as "videoset"). GET
// Apps/disclaimer: the copyright page that settings' 版权声明 opens.
package stubserver.handlers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Module;
import stubserver.Reply;
import stubserver.Routes;
import stubserver.Store;

public class SettingHandlers implements Module {
	@Override
	public void register(Routes r) {
		r.on("User/chpwd", c -> {
			JSONObject me = c.requireUser();
			if (!Store.same(me.get("password"), c.str("oldpwd", "")))
				throw c.fail(4, 401, "旧密码错误");
			String pwd = c.str("newpwd", "");
			if (pwd.length() < 6 || pwd.length() > 16)
				throw c.fail(4, 402, "新密码格式不正确");
			me.put("password", pwd);
			return c.ok();
		});
		r.on("User/switch", c -> {
			JSONObject me = c.requireUser();
			if (!"sixin".equals(c.str("name")))
				throw c.fail(4, 401, "没有这项设置");
			me.put("sixin", "1".equals(me.getString("sixin")) ? "0" : "1");
			return c.ok(me.getString("sixin"));
		});
		r.on("Pub/recommend", c -> c.ok(c.store.list("recommends")));
		r.on("Pub/suggest", c -> {
			JSONObject s = new JSONObject(true);
			s.put("uid", c.uid() == null ? "0" : c.uid());
			s.put("txt", c.need("txt"));
			s.put("ctime", Store.now());
			c.store.add("suggests", "id", s);
			return c.ok();
		});
		r.on("Pub/download", c -> {
			JSONObject d = c.store.one("download");
			if (d == null || d.getString("url") == null)
				throw c.fail(4, 401, "没有下载地址");
			return c.ok(d.getString("url"));
		});
		r.get("Apps/disclaimer", c -> Reply.raw("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\">"
				+ "</head><body><h3>版权声明</h3><p>本应用中的文字、图片、声音和视频的版权归其作者所有，未经许可不得转载或用于商业用途。</p>"
				+ "</body></html>").getBytes(StandardCharsets.UTF_8)));
		// anyone may read them: the star's categories are the kinds its video page shows
		r.on("Setting/getvideo", c -> {
			JSONObject user = c.store.user(c.need("uid"));
			if (user == null)
				throw c.fail(4, 404, "用户不存在");
			return c.ok(videoset(user));
		});
		r.on("Setting/setvideo", c -> {
			JSONObject me = c.requireUser();
			String code = c.need("code");
			if (!Arrays.asList("11", "12", "13").contains(code))
				throw c.fail(4, 401, "没有这个类别");
			List<String> set = videoset(me);
			if (!set.remove(code))
				set.add(code);
			me.put("videoset", new JSONArray(new ArrayList<Object>(set)));
			return c.ok(set);
		});
	}

	private static List<String> videoset(JSONObject user) {
		JSONArray a = user.getJSONArray("videoset");
		return a == null ? new ArrayList<>() : new ArrayList<>(a.toJavaList(String.class));
	}
}
