package backend;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register() {
    }
}
