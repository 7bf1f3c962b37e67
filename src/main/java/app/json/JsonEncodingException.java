package app.json;

import java.io.IOException;

/**
 * A checked IOException subtype that carries only a message string.
 */
public final class JsonEncodingException extends IOException {
    public JsonEncodingException(String message) {
        super(message);
    }
}
