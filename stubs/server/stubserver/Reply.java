// Stand-in for the app's backend (see stubs/server/README.md): one answer of the stub server, either the JSON
// envelope {"status","code","message","detail","datas"} or raw bytes (pages, media). It is a
// RuntimeException so a handler can `throw call.fail(...)` from anywhere, or simply return it.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class Reply extends RuntimeException {
	public final int httpStatus;
	public final String contentType;
	public final byte[] body;

	public Reply(int httpStatus, String contentType, byte[] body) {
		super(null, null, false, false);
		this.httpStatus = httpStatus;
		this.contentType = contentType;
		this.body = body;
	}

	/** The envelope; datas may be any fastjson-serialisable value (JSONObject, List, Map, String, null). */
	public static Reply envelope(int status, int code, String message, String detail, Object datas) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("code", code);
		m.put("message", message == null ? "" : message);
		m.put("detail", detail == null ? "" : detail);
		m.put("datas", datas);
		String json = JSON.toJSONString(m, SerializerFeature.WriteMapNullValue,
				SerializerFeature.DisableCircularReferenceDetect);
		return new Reply(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply raw(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	public static Reply notFound() {
		return new Reply(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}
}
