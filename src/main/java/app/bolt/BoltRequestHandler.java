package app.bolt;

import java.util.List;
import java.util.Map;

import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler;

import vx0.n0_2;

import yx0.d_2;

/**
 * Implementations expose a data source and dispatch requests within the given n0_2 scope.
 */
public interface BoltRequestHandler {
    d_2 getDataSource();

    void dispatch(List list, Map map, Map attributes, Map extras, n0_2 scope, BoltBaseSubscriptionHandler boltBaseSubscriptionHandler);
}
