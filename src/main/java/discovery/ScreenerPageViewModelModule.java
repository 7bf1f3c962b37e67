/*
 * Creates a new ScreenerPageViewModel on each call from a SavedStateHandle, explore analytics, a
 * DiscoveryRepository and a lifecycle subscription handler, forwarding them in the constructor's
 * order with no caching.
 */
package discovery;

import androidx.lifecycle.SavedStateHandle;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel;
import dagger.internal.Factory;

public abstract class ScreenerPageViewModelModule implements Factory {
    public static ScreenerPageViewModel create(SavedStateHandle stateHandle, ExploreAnalytics exploreAnalytics, DiscoveryRepository ixsaVo, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new ScreenerPageViewModel(stateHandle, exploreAnalytics, ixsaVo, lifecycleSubscriptionHandler);
    }
}
