package stubserver;

/**
 * The paths that the server replacement answers, grouped as the app's jobs use them.
 */
final class Paths {

    private Paths() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // UpdatePresenter: the newest app version of data.json
        server.route("get_app_version.php", req -> store.read("app_version"));
        Account.register(server);
        Home.register(server);
        Records.register(server);
        Find.register(server);
        Identify.register(server);
        Mine.register(server);
        Projects.register(server);
        ProjectRecords.register(server);
    }
}
