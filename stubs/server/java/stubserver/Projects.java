package stubserver;

/**
 * Projects: list and join, detail and its tabs, create, edit and delete (jobs 27-29).
 */
final class Projects {

    private Projects() {
    }

    static void register(StubServer server) {
    }
}
