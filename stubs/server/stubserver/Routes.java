// Stand-in for the app's backend (see stubs/server/README.md): the table of handlers. POST /<Module>/<action>
// and GET paths map to handlers; test-only operations (StubServer.call) map to ops. Every class in
// package stubserver.handlers that implements Module is found on the classpath and registered.
package stubserver;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiFunction;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Routes {
	/** Answers one call: return call.ok(datas) or call.fail(...) (or throw the latter). */
	public interface Handler {
		Reply handle(Call call);
	}

	final Map<String, Handler> post = new HashMap<>();
	final Map<String, Handler> get = new HashMap<>();
	final Map<String, BiFunction<Store, String, String>> ops = new HashMap<>();

	/** POST http://<any host>/<path>, path like "Follow/myfw" (no leading slash). */
	public Routes on(String path, Handler h) {
		put(post, path, h);
		return this;
	}

	/** GET http://<any host>/<path> answered by a handler (pages, web views); other GETs serve stored files. */
	public Routes get(String path, Handler h) {
		put(get, path, h);
		return this;
	}

	/** A test-only operation, run by StubServer.call(name, arg); answers a string (or null). */
	public Routes op(String name, BiFunction<Store, String, String> op) {
		put(ops, name, op);
		return this;
	}

	private static <T> void put(Map<String, T> m, String key, T v) {
		if (m.put(key, v) != null)
			throw new IllegalStateException("stub server: registered twice: " + key);
	}

	/** Instantiates and registers every Module class of package stubserver.handlers. */
	void loadModules(ClassLoader cl) {
		String pkg = "stubserver/handlers";
		// a set: the same folder can come from a class loader and from its parent
		Set<String> names = new TreeSet<>();
		try {
			Enumeration<URL> urls = cl.getResources(pkg);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if (url.getProtocol().equals("file")) {
					File[] fs = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).listFiles();
					if (fs != null)
						for (File f : fs)
							if (f.getName().endsWith(".class") && !f.getName().contains("$"))
								names.add(f.getName().substring(0, f.getName().length() - 6));
				} else if (url.getProtocol().equals("jar")) {
					try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
						for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
							String n = en.nextElement().getName();
							if (n.startsWith(pkg + "/") && n.endsWith(".class") && !n.contains("$")
									&& n.indexOf('/', pkg.length() + 1) < 0)
								names.add(n.substring(pkg.length() + 1, n.length() - 6));
						}
					}
				}
			}
			for (String n : names) {
				Class<?> c = Class.forName("stubserver.handlers." + n, true, cl);
				if (Module.class.isAssignableFrom(c) && !c.isInterface())
					((Module) c.getDeclaredConstructor().newInstance()).register(this);
			}
		} catch (Exception e) {
			throw new IllegalStateException("stub server: cannot load handlers", e);
		}
	}
}
