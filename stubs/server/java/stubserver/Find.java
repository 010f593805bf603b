package stubserver;

/**
 * Find map, encyclopedia, search and hot names (jobs 15-17).
 */
final class Find {

    private Find() {
    }

    static void register(StubServer server) {
    }
}
