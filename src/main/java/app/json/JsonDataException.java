package app.json;

/**
 * An unchecked exception type that carries a message and nothing else.
 */
public final class JsonDataException extends RuntimeException {
    public JsonDataException(String message) {
        super(message);
    }
}
