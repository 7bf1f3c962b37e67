/*
 * Singleton error for a log-list JSON file that lists no servers. The private constructor leaves
 * INSTANCE as the only object.
 */
package app.loglist;

public final class NoLogServersError extends LogListError.ServersError {

    @Override
    public String toString() {
        return "log-list.json contains no log servers";
    }

    public static final NoLogServersError INSTANCE;

    private NoLogServersError() {
    }

    static {
        NoLogServersError instance = new NoLogServersError();
        INSTANCE = instance;
    }
}
