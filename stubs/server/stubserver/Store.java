// Stand-in for the app's backend (see stubs/server/README.md): the server's in-memory data. Named
// collections of JSON objects (users, sessions, follows, likes, voices, trends, comments, ...), named
// single objects (star, home, ad, version), uploaded files, one id counter. Seeded from JSON: every
// top-level array becomes a collection, every top-level object a single object; "star" is also put
// into "users"; "files" maps a path to base64 bytes served back on the media hosts.
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class Store {
	/** Ids the server hands out start here; keep seeded ids below it. */
	public static final long FIRST_ID = 100000;

	private final Map<String, List<JSONObject>> collections = new LinkedHashMap<>();
	private final Map<String, JSONObject> singles = new LinkedHashMap<>();
	private final Map<String, byte[]> files = new LinkedHashMap<>();
	private long counter = FIRST_ID;

	/** Empties everything and loads the seed (a JSON object; null or "" = empty store). */
	public void reset(String seedJson) {
		collections.clear();
		singles.clear();
		files.clear();
		counter = FIRST_ID;
		if (seedJson == null || seedJson.trim().isEmpty())
			return;
		JSONObject seed = JSON.parseObject(seedJson);
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			Object v = e.getValue();
			if (e.getKey().equals("payments"))
				continue; // paid membership is set only by a test's own call (op "memberPaid"), never by a seed
			if (e.getKey().equals("files") && v instanceof JSONObject) {
				for (Map.Entry<String, Object> f : ((JSONObject) v).entrySet())
					files.put(f.getKey(), Base64.getDecoder().decode(String.valueOf(f.getValue())));
			} else if (v instanceof JSONArray) {
				List<JSONObject> list = list(e.getKey());
				for (Object o : (JSONArray) v)
					list.add((JSONObject) o);
			} else if (v instanceof JSONObject) {
				singles.put(e.getKey(), (JSONObject) v);
			}
		}
		JSONObject star = singles.get("star");
		if (star != null && user(star.getString("uid")) == null)
			list("users").add(star);
	}

	// ---- collections -------------------------------------------------------------------------

	/** The live list of a collection (created empty on first use); add/remove on it directly if you like. */
	public List<JSONObject> list(String coll) {
		return collections.computeIfAbsent(coll, k -> new ArrayList<>());
	}

	/** A fresh id (a numeric string, unique across all collections). */
	public String nextId() {
		return String.valueOf(counter++);
	}

	/** Appends obj to coll; when idKey is not null and obj has no value for it, sets a fresh id. */
	public JSONObject add(String coll, String idKey, JSONObject obj) {
		if (idKey != null && obj.get(idKey) == null)
			obj.put(idKey, nextId());
		list(coll).add(obj);
		return obj;
	}

	/** First object of coll whose key equals value (compared as strings), or null. */
	public JSONObject find(String coll, String key, Object value) {
		for (JSONObject o : list(coll))
			if (same(o.get(key), value))
				return o;
		return null;
	}

	/** First object of coll that matches, or null. */
	public JSONObject find(String coll, Predicate<JSONObject> p) {
		for (JSONObject o : list(coll))
			if (p.test(o))
				return o;
		return null;
	}

	/** All objects of coll whose key equals value (compared as strings), in insertion order. */
	public List<JSONObject> findAll(String coll, String key, Object value) {
		return findAll(coll, o -> same(o.get(key), value));
	}

	public List<JSONObject> findAll(String coll, Predicate<JSONObject> p) {
		return list(coll).stream().filter(p).collect(Collectors.toList());
	}

	/** Removes the matching objects; returns how many went. */
	public int remove(String coll, Predicate<JSONObject> p) {
		List<JSONObject> l = list(coll);
		int before = l.size();
		l.removeIf(p);
		return before - l.size();
	}

	public int count(String coll, String key, Object value) {
		return findAll(coll, key, value).size();
	}

	/** Values compare as strings, so 12 and "12" are the same id. */
	public static boolean same(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		return Objects.equals(String.valueOf(a), String.valueOf(b));
	}

	/**
	 * One page of a list: page counts from 1 (values below 1 mean 1), pcount items per page
	 * (values below 1 mean all). Past the end gives an empty list.
	 */
	public static <T> List<T> page(List<T> all, int page, int pcount) {
		if (pcount < 1)
			return new ArrayList<>(all);
		if (page < 1)
			page = 1;
		int from = (page - 1) * pcount;
		if (from >= all.size())
			return new ArrayList<>();
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pcount)));
	}

	/** The list reversed (newest first, as feeds show it). */
	public static <T> List<T> newestFirst(List<T> l) {
		List<T> r = new ArrayList<>(l);
		java.util.Collections.reverse(r);
		return r;
	}

	// ---- single objects (star, home, ad, version ...) ------------------------------------------

	public JSONObject one(String name) {
		return singles.get(name);
	}

	// ---- users and sessions ------------------------------------------------------------------

	/** The user record ("users" collection, key "uid"), or null. */
	public JSONObject user(String uid) {
		return uid == null ? null : find("users", "uid", uid);
	}

	/** Opens a session for uid and returns its token ("sessions": {token, uid}). */
	public String login(String uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		JSONObject s = new JSONObject();
		s.put("token", token);
		s.put("uid", uid);
		list("sessions").add(s);
		return token;
	}

	/** The user a token belongs to, or null for a missing or unknown token. */
	public JSONObject userByToken(String token) {
		if (token == null || token.isEmpty())
			return null;
		JSONObject s = find("sessions", "token", token);
		return s == null ? null : user(s.getString("uid"));
	}

	public void logout(String token) {
		remove("sessions", s -> same(s.get("token"), token));
	}

	// ---- files (uploads, served back by GET on every host) ----------------------------------

	/**
	 * Stores bytes under "dir/ID.ext" (ext taken from the file name, ".bin" if none) and returns that
	 * relative path; GET http://any-media-host/dir/ID.ext serves it back.
	 */
	public String saveFile(String dir, String fileName, byte[] data) {
		String ext = ext(fileName);
		String path = dir + "/" + nextId() + (ext.isEmpty() ? ".bin" : ext);
		files.put(path, data);
		return path;
	}

	/**
	 * The bytes at path. The app asks for sized variants by putting "mid", "big", "small" or "min"
	 * before the extension (img + "mid" + imgext); those fall back to the stored original.
	 */
	public byte[] file(String path) {
		byte[] b = files.get(path);
		if (b != null)
			return b;
		String ext = ext(path);
		String base = path.substring(0, path.length() - ext.length());
		for (String size : new String[] { "mid", "big", "small", "min" })
			if (base.endsWith(size) && files.containsKey(base.substring(0, base.length() - size.length()) + ext))
				return files.get(base.substring(0, base.length() - size.length()) + ext);
		return null;
	}

	/** ".jpg" for "a/b.jpg", "" when the last segment has no dot. */
	public static String ext(String name) {
		if (name == null)
			return "";
		int slash = name.lastIndexOf('/');
		int dot = name.lastIndexOf('.');
		return dot > slash ? name.substring(dot) : "";
	}

	/** The path without its extension ("a/b" for "a/b.jpg"): the app's img/imgpath fields. */
	public static String base(String path) {
		return path.substring(0, path.length() - ext(path).length());
	}

	// ---- misc --------------------------------------------------------------------------------

	/** The time now as the app's time fields carry it (cctimes ...): Unix seconds, as a string. */
	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** JSON of a collection, or of a single object when no collection has that name. */
	public String dump(String name) {
		Object v = collections.containsKey(name) ? collections.get(name) : singles.get(name);
		return JSON.toJSONString(v, SerializerFeature.WriteMapNullValue);
	}
}
