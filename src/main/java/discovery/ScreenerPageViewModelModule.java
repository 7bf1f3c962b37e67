package discovery;

import androidx.lifecycle.e0_2;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel;
import market.AdvanceDecliner;

/**
 * Static factory; the arguments go to the ScreenerPageViewModel constructor in the same order.
 */
public abstract class ScreenerPageViewModelModule implements it0.d_2 {
    /**
     * Builds a new instance on every call and caches nothing.
     */
    public static ScreenerPageViewModel create(e0_2 stateHandle, ExploreAnalytics exploreAnalytics, AdvanceDecliner ixsaVo, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new ScreenerPageViewModel(stateHandle, exploreAnalytics, ixsaVo, lifecycleSubscriptionHandler);
    }
}
