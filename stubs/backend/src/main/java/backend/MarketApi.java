package backend;

final class MarketApi {
    private MarketApi() {
    }

    static void register() {
    }
}
