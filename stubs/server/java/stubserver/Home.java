package stubserver;

/**
 * Home tab counts, news and messages (jobs 7-9).
 */
final class Home {

    private Home() {
    }

    static void register(StubServer server) {
    }
}
