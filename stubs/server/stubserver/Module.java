// Stand-in for the app's backend (see stubs/server/README.md): one group of handlers (usually one app API
// class, e.g. FollowEngine -> Follow/*). Put the class in package stubserver.handlers with a public
// no-argument constructor; the server finds and registers it at start.
package stubserver;

public interface Module {
	void register(Routes routes);
}
