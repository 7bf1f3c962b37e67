package backend;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register() {
    }
}
