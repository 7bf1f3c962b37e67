package backend;

final class TradeApi {
    private TradeApi() {
    }

    static void register() {
    }
}
