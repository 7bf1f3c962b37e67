/*
 * Validates a value given its key, an extra object and a message.
 */
package app.validation;

public interface RequestValidator {
    boolean validate(String value, String key, Object extra, String message);
}
