// Stand-in for the app's backend (see stubs/server/README.md): the HTTP side. Listens on 127.0.0.1:80 for
// every host name (stubs/hosts maps them all to 127.0.0.1). POST /<Module>/<action> goes to its
// handler (form field `xml` url-encoded, or multipart/form-data with `xml` and file parts); GET goes
// to a GET handler or serves a stored file back (the media hosts). Handlers run one at a time.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Each request's query string and its url-encoded or multipart body are parsed into one params
 * object, and an `xml` field holding a JSON object is merged into it. Under the store's lock the
 * request is logged, then answered by the handler registered for its method and path, or for
 * GET/HEAD by a stored file, or else with 404. A thrown Reply becomes the answer; any other
 * throwable becomes a 500 carrying its text. The test-only ops, including the built-in seed, dump,
 * login and log, run under the same lock, and seed also clears the request log.
 */
public class Server {
	final Store store = new Store();
	final Routes routes = new Routes();
	/** Every request since the last seed: {method, host, path, params}. */
	final List<JSONObject> log = new ArrayList<>();
	private HttpServer http;

	public Server() {
		routes.op("seed", (s, arg) -> {
			s.reset(arg);
			log.clear();
			return "";
		});
		routes.op("dump", (s, arg) -> s.dump(arg));
		routes.op("login", (s, uid) -> s.login(uid));
		routes.op("log", (s, path) -> {
			JSONArray a = new JSONArray();
			for (JSONObject e : log)
				if (path == null || path.isEmpty() || path.equals(e.getString("path")))
					a.add(e);
			return a.toJSONString();
		});
		routes.loadModules(Server.class.getClassLoader());
	}

	public void start(String host, int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(host, port), 50);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it: start from a
		// daemon thread so the server never keeps the JVM alive.
		Thread starter = new Thread(http::start, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs a test-only operation (see Routes.op). */
	public String op(String name, String arg) {
		java.util.function.BiFunction<Store, String, String> op = routes.ops.get(name);
		if (op == null)
			throw new IllegalArgumentException("stub server: no op " + name + "; ops: " + routes.ops.keySet());
		synchronized (store) {
			return op.apply(store, arg);
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			reply = answer(ex);
		} catch (Reply r) {
			reply = r;
		} catch (Throwable t) {
			t.printStackTrace();
			reply = new Reply(500, "text/plain;charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		ex.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body);
		}
	}

	private Reply answer(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		String host = ex.getRequestHeaders().getFirst("Host");
		JSONObject params = new JSONObject(true);
		Map<String, Call.Upload> uploads = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/"))
			parseMultipart(body, type, params, uploads);
		else if (body.length > 0)
			parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
		Object xml = params.remove("xml");
		if (xml instanceof String && ((String) xml).trim().startsWith("{"))
			params.putAll(JSON.parseObject((String) xml));
		else if (xml != null)
			params.put("xml", xml);

		synchronized (store) {
			JSONObject entry = new JSONObject(true);
			entry.put("method", method);
			entry.put("host", host);
			entry.put("path", path);
			entry.put("params", params);
			entry.put("files", new ArrayList<>(uploads.keySet()));
			log.add(entry);
			Call call = new Call(method, host, path, params, uploads, store);
			Routes.Handler h = (method.equals("POST") ? routes.post : routes.get).get(path);
			if (h != null) {
				try {
					return h.handle(call);
				} catch (Reply r) {
					return r;
				}
			}
			if (method.equals("GET") || method.equals("HEAD")) {
				byte[] file = store.file(path);
				if (file != null)
					return Reply.raw(mime(path), file);
			}
		}
		System.err.println("stub server: nothing for " + method + " " + host + "/" + path);
		return Reply.notFound();
	}

	static String mime(String path) {
		switch (Store.ext(path).toLowerCase()) {
		case ".jpg": case ".jpeg": return "image/jpeg";
		case ".png": return "image/png";
		case ".gif": return "image/gif";
		case ".mp3": return "audio/mpeg";
		case ".amr": return "audio/amr";
		case ".mp4": return "video/mp4";
		case ".html": return "text/html;charset=utf-8";
		case ".apk": return "application/vnd.android.package-archive";
		default: return "application/octet-stream";
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** a=b&c=d (url-encoded UTF-8) into params. */
	static void parseForm(String s, JSONObject params) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: parts with a filename go to uploads, the others (UTF-8 text) to params. */
	static void parseMultipart(byte[] body, String contentType, JSONObject params, Map<String, Call.Upload> uploads) {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary="))
				boundary = p.substring(9).replaceAll("^\"|\"$", "");
		}
		if (boundary == null)
			return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break; // closing delimiter
			start = skipCrlf(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
				end -= 2;
			byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int hdrEnd = indexOf(body, crlf2, start);
			if (hdrEnd >= 0 && hdrEnd < end) {
				String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
				byte[] data = java.util.Arrays.copyOfRange(body, hdrEnd + 4, end);
				String name = null, fileName = null, ctype = null;
				for (String line : headers.split("\r\n")) {
					String lower = line.toLowerCase();
					if (lower.startsWith("content-disposition:")) {
						name = attr(line, "name");
						fileName = attr(line, "filename");
					} else if (lower.startsWith("content-type:")) {
						ctype = line.substring(13).trim();
					}
				}
				if (name != null) {
					if (fileName != null)
						uploads.put(name, new Call.Upload(name, fileName, ctype, data));
					else
						params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String header, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"|(?:^|[;\\s])" + key + "=([^;\\s]*)").matcher(header);
		return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
	}

	private static int skipCrlf(byte[] b, int i) {
		if (i < b.length && b[i] == '\r')
			i++;
		if (i < b.length && b[i] == '\n')
			i++;
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
