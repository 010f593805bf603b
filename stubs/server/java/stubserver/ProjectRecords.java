package stubserver;

/**
 * Project records: add by photo, video, voice or text, my project records, detail (jobs 30-31).
 */
final class ProjectRecords {

    private ProjectRecords() {
    }

    static void register(StubServer server) {
    }
}
