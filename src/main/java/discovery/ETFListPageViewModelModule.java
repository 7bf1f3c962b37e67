/*
 * Creates a new ETFListPageViewModel on each call from a SavedStateHandle, explore analytics, a
 * DiscoveryRepository and a lifecycle subscription handler, forwarding them in the constructor's
 * order with no caching.
 */
package discovery;

import androidx.lifecycle.SavedStateHandle;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel;
import dagger.internal.Factory;

public abstract class ETFListPageViewModelModule implements Factory {
    public static ETFListPageViewModel create(SavedStateHandle stateHandle, ExploreAnalytics exploreAnalytics, DiscoveryRepository ixsaVo, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new ETFListPageViewModel(stateHandle, exploreAnalytics, ixsaVo, lifecycleSubscriptionHandler);
    }
}
