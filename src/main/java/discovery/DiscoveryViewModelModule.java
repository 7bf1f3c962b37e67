/*
 * Creates a new DiscoveryViewModel on each call from a DiscoveryRepository, a WidgetProvider,
 * explore analytics and a lifecycle subscription handler, passing them to the constructor in the
 * same order.
 */
package discovery;

import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel;

import analytics.explore.ExploreAnalytics;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import discovery.widget.WidgetProvider;
import dagger.internal.Factory;

public abstract class DiscoveryViewModelModule implements Factory {
    public static DiscoveryViewModel create(DiscoveryRepository ixsaVo, WidgetProvider widgetDataSource, ExploreAnalytics exploreAnalytics, LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
        return new DiscoveryViewModel(ixsaVo, widgetDataSource, exploreAnalytics, lifecycleSubscriptionHandler);
    }
}
