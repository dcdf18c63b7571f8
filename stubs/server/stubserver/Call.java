// Stand-in for the app's backend (see stubs/server/README.md): one request as a handler sees it. params =
// query + form fields + the JSON of the `xml` field (the app's map: "u" and the call's parameters);
// uploads = the file parts of a multipart request. Helpers: ok, fail, requireUser, paging, uploads.
package stubserver;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Call {
	/** A file part of a multipart request. */
	public static class Upload {
		public final String name, fileName, contentType;
		public final byte[] data;

		public Upload(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final String method, host, path;
	public final JSONObject params;
	public final Map<String, Upload> uploads;
	public final Store store;

	public Call(String method, String host, String path, JSONObject params, Map<String, Upload> uploads, Store store) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.params = params;
		this.uploads = uploads;
		this.store = store;
	}

	// ---- answers -----------------------------------------------------------------------------

	/** status 0 with datas (a JSONObject, List, Map, String ... or null). */
	public Reply ok(Object datas) {
		return Reply.envelope(0, 0, "", "", datas);
	}

	public Reply ok() {
		return ok(null);
	}

	/** status 1 = not logged in, 4 = business error (code 401...), 5 = auth (code 220/221/223). */
	public Reply fail(int status, int code, String message) {
		return Reply.envelope(status, code, message, "", null);
	}

	// ---- the session user ("u") --------------------------------------------------------------

	/** The "u" parameter as an object (it comes as a JSON string or an object), or null. */
	public JSONObject sessionUser() {
		Object u = params.get("u");
		if (u instanceof JSONObject)
			return (JSONObject) u;
		if (u instanceof String && ((String) u).trim().startsWith("{"))
			return JSON.parseObject((String) u);
		return null;
	}

	/** The token of "u", or null. */
	public String token() {
		JSONObject u = sessionUser();
		return u == null ? null : u.getString("token");
	}

	/** The logged-in user's record (store "users"), or null when "u" has no known token. */
	public JSONObject user() {
		return store.userByToken(token());
	}

	/** The logged-in user's uid, or null. */
	public String uid() {
		JSONObject u = user();
		return u == null ? null : u.getString("uid");
	}

	/** The logged-in user's record; otherwise the call ends with status 1 (not logged in). */
	public JSONObject requireUser() {
		JSONObject u = user();
		if (u == null)
			throw fail(1, 0, "请先登录");
		return u;
	}

	// ---- parameters --------------------------------------------------------------------------

	public String str(String name) {
		return params.getString(name);
	}

	public String str(String name, String def) {
		String v = params.getString(name);
		return v == null ? def : v;
	}

	/** A required parameter; missing or empty ends the call with status 4 code 400. */
	public String need(String name) {
		String v = params.getString(name);
		if (v == null || v.isEmpty())
			throw fail(4, 400, "缺少参数 " + name);
		return v;
	}

	/** An int parameter (sent as number or string); def when missing or not a number. */
	public int num(String name, int def) {
		try {
			String v = params.getString(name);
			return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The page of list the call asks for: params "page" (from 1, default 1) and "pcount" (default 10). */
	public <T> List<T> page(List<T> list) {
		return Store.page(list, num("page", 1), num("pcount", 10));
	}

	// ---- uploads -----------------------------------------------------------------------------

	/** The file part with that field name, or null (also null when the part is empty). */
	public Upload upload(String name) {
		Upload u = uploads.get(name);
		return u == null || u.data.length == 0 ? null : u;
	}

	/**
	 * Stores the file part `name` under dir and returns its relative path ("dir/ID.ext"), or null
	 * when there is no such part. Split it with Store.base / Store.ext for img + imgext fields.
	 */
	public String saveUpload(String name, String dir) {
		Upload u = upload(name);
		return u == null ? null : store.saveFile(dir, u.fileName, u.data);
	}
}
