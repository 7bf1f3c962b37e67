package bolt.session;

import java.util.List;
import java.util.Map;

import tasks.CoroutineScope2;

import state.ReadOnlyState;

import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler;

/**
 * Gives a session's configuration entry point and a read-only view of its state.
 */
public interface BoltSessionHandler {

    /**
     * Topics take any element type, so element checks fall to each implementation.
     */
    void configure(List<?> topics, Map<String, Object> properties, Map<String, Object> trackingSecurity, CoroutineScope2 scope, BoltBaseSubscriptionHandler subscriptionHandler);

    /**
     * The returned state is read-only; changing the session goes through this handler, not through
     * the state.
     */
    ReadOnlyState getSessionState();
}
