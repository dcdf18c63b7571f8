// Stand-in for the app's backend (see stubs/server/README.md): the tests' handle on the stub server.
// StubServer.start(seedJson) starts the server once per JVM (127.0.0.1:80) and reseeds it on every
// call; StubServer.call(op, arg) runs a test-only operation. Robolectric loads test classes once per
// sandbox (own class loader), so the running server is reached through System properties holding
// only java.* objects: "stubserver.seed" (Function<String,String>) and "stubserver.op"
// (BiFunction<String,String,String>).
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class StubServer {
	public static final String SEED_KEY = "stubserver.seed";
	public static final String OP_KEY = "stubserver.op";
	/** The seed of the start command, relative to the project root (Maven's working directory). */
	public static final String SEED_FILE = "stubs/data/seed.json";

	private StubServer() {
	}

	/** Starts the server if this JVM has none yet, then empties the store and loads seedJson into it. */
	@SuppressWarnings("unchecked")
	public static void start(String seedJson) {
		Properties p = System.getProperties();
		synchronized (p) {
			if (!(p.get(SEED_KEY) instanceof Function)) {
				Server server = new Server();
				try {
					// The address that stubs/hosts gives the app's hosts (127.0.0.1).
					server.start(InetAddress.getByName("apps.fanclub.example").getHostAddress(), 80);
				} catch (IOException e) {
					throw new IllegalStateException("stub server: cannot listen on port 80", e);
				}
				p.put(OP_KEY, (BiFunction<String, String, String>) server::op);
				p.put(SEED_KEY, (Function<String, String>) seed -> server.op("seed", seed));
			}
			((Function<String, String>) p.get(SEED_KEY)).apply(seedJson);
		}
	}

	/** Starts (or reseeds) the server with stubs/data/seed.json. */
	public static void startWithSeedFile() {
		start(seedFile());
	}

	/** The text of stubs/data/seed.json (parse it and change it to build a test's own seed). */
	public static String seedFile() {
		try {
			return new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stub server: cannot read " + SEED_FILE, e);
		}
	}

	/**
	 * Runs a test-only operation on the running server and returns its answer. Built in: "dump"
	 * (a collection or single object as JSON), "login" (uid -> a new session token), "log" (the
	 * requests since the last seed as a JSON array, arg = a path like "Follow/fwjoin" or "" for all).
	 * Handler modules add their own (Routes.op).
	 */
	@SuppressWarnings("unchecked")
	public static String call(String op, String arg) {
		Object f = System.getProperties().get(OP_KEY);
		if (!(f instanceof BiFunction))
			throw new IllegalStateException("stub server: not started (call StubServer.start first)");
		return ((BiFunction<String, String, String>) f).apply(op, arg);
	}
}
