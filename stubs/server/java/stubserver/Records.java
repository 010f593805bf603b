package stubserver;

/**
 * Records: add, browse and filter, detail, my records and drafts, by city (jobs 10-14).
 */
final class Records {

    private Records() {
    }

    static void register(StubServer server) {
    }
}
