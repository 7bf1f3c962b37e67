/*
 * Unchecked wrapper pairing a message with a cause, so no throws clause is needed.
 */
package app.errors2;

public final class ApiException extends RuntimeException {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
