package bolt.session;

import app.ape.base.PAndLTopic;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;

import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler;

/**
 * Gives a session's configuration entry point and a read-only view of its state.
 */
public interface BoltSessionHandler {

    void configure(List<PAndLTopic> topics, Map<Long, Float> properties, Map<Long, Long> trackingSecurity, CoroutineScope scope, BoltBaseSubscriptionHandler subscriptionHandler);

    /**
     * The returned state is read-only; changing the session goes through this handler, not through
     * the state.
     */
    StateFlow<UnrealisedPLCalculatorOutput> getSessionState();
}
