/*
 * Three execution states, each carrying a fixed int code from 0 to 2 that getCode returns.
 */
package common.enums;

public enum ExecutionState {
    COMPLETED(0),
    FAILED(1),
    PENDING(2);

    private final int code;

    ExecutionState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
