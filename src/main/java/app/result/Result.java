/*
 * Immutable outcome that pairs a success flag with a value; only the flag is exposed through a
 * getter.
 */
package app.result;

public final class Result {
    private final boolean success;
    private final Object value;

    public Result(boolean success, Object value) {
        this.success = success;
        this.value = value;
    }

    public final boolean getSuccess() {
        return success;
    }
}
