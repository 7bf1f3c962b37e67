package discovery;

import androidx.lifecycle.e0_2;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel;
import market.AdvanceDecliner;

/**
 * Static factory; the arguments go to the ETFListPageViewModel constructor in the same order.
 */
public abstract class ETFListPageViewModelModule implements it0.d_2 {
    /**
     * Builds a new instance on every call and caches nothing.
     */
    public static ETFListPageViewModel create(e0_2 stateHandle, ExploreAnalytics exploreAnalytics, AdvanceDecliner ixsaVo, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new ETFListPageViewModel(stateHandle, exploreAnalytics, ixsaVo, lifecycleSubscriptionHandler);
    }
}
