package discovery;

import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import discovery.widget.WidgetDataSource;
import market.AdvanceDecliner;

/**
 * Static factory; the arguments go to the DiscoveryViewModel constructor in the same order.
 */
public abstract class DiscoveryViewModelModule implements it0.d_2 {
    /**
     * Builds a new instance on every call and caches nothing.
     */
    public static DiscoveryViewModel create(AdvanceDecliner ixsaVo, WidgetDataSource widgetDataSource, ExploreAnalytics exploreAnalytics, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new DiscoveryViewModel(ixsaVo, widgetDataSource, exploreAnalytics, lifecycleSubscriptionHandler);
    }
}
