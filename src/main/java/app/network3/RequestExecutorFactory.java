/*
 * Runs a serialized request and reports its outcome to the callback; RestClientManager implements
 * it.
 */
package app.network3;

import app.ipc.messages.CallbackRegistry;
import app.ipc.messages.SerializableRequest;

public interface RequestExecutorFactory {
    void execute(SerializableRequest request, GranularCallback callback, CallbackRegistry callbackRegistry);
}
