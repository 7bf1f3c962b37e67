/*
 * Callback receiving a name, a value, a ResultPayload and an empty flag in one call.
 */
package app.payload;

public interface PayloadListener {
    void onPayload(String name, String value, ResultPayload payload, boolean empty);
}
