package backend;

final class AccountApi {
    private AccountApi() {
    }

    static void register() {
    }
}
