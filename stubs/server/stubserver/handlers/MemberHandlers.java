// Stand-in for the app's backend (see stubs/server/README.md): Member/* of CityDataStore and MemberDataStore
// (the membership steps: provinces and cities, the membership page, the recommended photo, the base
// info, the nine-grid photos, opening the membership).
// Membership is paid. Whether a user has paid, and until when, is in "payments" {uid, until (Unix
// seconds)}, which only the test operation "memberPaid" writes (arg "uid" = paid for a year,
// "uid,until" = paid until then; a past time = expired): no handler writes it and the start seed has
// none. Member/open answers 4/413 unpaid, 4/412 expired, 4/411 already a member; a member (opened, paid,
// not expired: isMember) may see what needs membership (Liaoba/mylist).
// Store: "cities" {cityid, cityname, pid} (provinces have pid "0"; seeded), single object
// "memberpage" {content (html)} (seeded), "members" {uid, uemail, uphone, yitype, sheng, shi, cover
// (the recommended photo's path), wenben ... jianli: {img, imgext}, opened "1"}; photos are stored
// under member/ and served back on the image hosts.
package stubserver.handlers;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import stubserver.Call;
import stubserver.Module;
import stubserver.Routes;
import stubserver.Store;

public class MemberHandlers implements Module {
	static final List<String> GRID = Arrays.asList("wenben", "shyin", "tupian", "shipin", "yinyue", "huati",
			"xcheng", "fensi", "jianli");

	@Override
	public void register(Routes r) {
		r.on("Member/getcity", c -> c.ok(c.store.list("cities")));
		r.on("Member/content", c -> {
			JSONObject page = c.store.one("memberpage");
			if (page == null || page.getString("content") == null)
				throw c.fail(4, 404, "没有内容");
			return c.ok(page.getString("content"));
		});
		r.on("Member/getimg", c -> c.ok(member(c).getString("cover") == null ? "" : member(c).getString("cover")));
		r.on("Member/upimg", c -> {
			JSONObject m = member(c);
			String path = c.saveUpload("photo", "member");
			if (path == null)
				throw c.fail(4, 400, "没有图片");
			m.put("cover", path);
			return c.ok(path);
		});
		r.on("Member/getinfo", c -> {
			JSONObject m = member(c);
			JSONObject info = new JSONObject(true);
			for (String key : new String[] { "uemail", "uphone", "yitype", "sheng", "shi" })
				info.put(key, m.getString(key) == null ? "" : m.getString(key));
			return c.ok(info);
		});
		r.on("Member/setinfo", c -> {
			JSONObject m = member(c);
			m.put("yitype", c.need("yitype"));
			m.put("sheng", c.need("sheng"));
			m.put("shi", c.need("shi"));
			m.put("uemail", c.str("uemail", ""));
			m.put("uphone", c.str("uphone", ""));
			return c.ok();
		});
		r.on("Member/getactor", c -> {
			JSONObject m = member(c);
			JSONObject actor = new JSONObject(true);
			for (String key : GRID)
				actor.put(key, m.getJSONObject(key) == null ? img("", "") : m.getJSONObject(key));
			return c.ok(actor);
		});
		r.on("Member/upphoto", c -> {
			JSONObject m = member(c);
			String type = c.need("type");
			if (!GRID.contains(type))
				throw c.fail(4, 400, "没有这个格子");
			String path = c.saveUpload("photo", "member");
			if (path == null)
				throw c.fail(4, 400, "没有图片");
			m.put(type, img(Store.base(path), Store.ext(path)));
			return c.ok(m.getJSONObject(type));
		});
		r.on("Member/open", c -> {
			JSONObject m = member(c);
			JSONObject paid = c.store.find("payments", "uid", m.getString("uid"));
			if (paid == null)
				throw c.fail(4, 413, "请先付费开通会员");
			if (expired(paid))
				throw c.fail(4, 412, "您的会员帐号已经过期，请续费");
			if ("1".equals(m.getString("opened")))
				throw c.fail(4, 411, "您已开通会员");
			m.put("opened", "1");
			return c.ok();
		});
		// test only: uid has paid (for a year, or until the given Unix seconds)
		r.op("memberPaid", (store, arg) -> {
			String[] a = arg.split(",");
			long until = a.length > 1 ? Long.parseLong(a[1].trim())
					: System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
			store.remove("payments", p -> Store.same(p.get("uid"), a[0].trim()));
			JSONObject p = new JSONObject(true);
			p.put("uid", a[0].trim());
			p.put("until", String.valueOf(until));
			store.list("payments").add(p);
			return "ok";
		});
	}

	/** Whether uid has opened the membership and it is paid and not expired. */
	static boolean isMember(Store store, String uid) {
		JSONObject m = store.find("members", "uid", uid);
		JSONObject paid = store.find("payments", "uid", uid);
		return m != null && "1".equals(m.getString("opened")) && paid != null && !expired(paid);
	}

	private static boolean expired(JSONObject paid) {
		return Long.parseLong(paid.getString("until")) < System.currentTimeMillis() / 1000;
	}

	/** The logged-in user's membership record (created empty on first use). */
	private static JSONObject member(Call c) {
		String uid = c.requireUser().getString("uid");
		JSONObject m = c.store.find("members", "uid", uid);
		if (m == null) {
			m = new JSONObject(true);
			m.put("uid", uid);
			c.store.add("members", null, m);
		}
		return m;
	}

	private static JSONObject img(String img, String imgext) {
		JSONObject d = new JSONObject(true);
		d.put("img", img);
		d.put("imgext", imgext);
		return d;
	}
}
