package app.bolt;

import java.util.List;
import java.util.Map;

import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Implementations expose a data source and dispatch requests within the given coroutine scope.
 */
public interface BoltRequestHandler {
    Flow getDataSource();

    void dispatch(List list, Map map, Map attributes, Map extras, CoroutineScope scope, BoltBaseSubscriptionHandler boltBaseSubscriptionHandler);
}
