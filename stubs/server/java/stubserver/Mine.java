package stubserver;

/**
 * Mine: profile counts, settings, other users and follows, biosafety events, credits, find test (jobs 22-26).
 */
final class Mine {

    private Mine() {
    }

    static void register(StubServer server) {
    }
}
