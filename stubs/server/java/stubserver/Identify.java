package stubserver;

/**
 * Identification: identify a photo, ask others, appraisals, history (jobs 18-21).
 */
final class Identify {

    private Identify() {
    }

    static void register(StubServer server) {
    }
}
