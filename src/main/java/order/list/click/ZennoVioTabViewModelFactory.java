/*
 * Creates a ZennoVioTabViewModel from an OptionsProvider, an analytics tracker and a sync store,
 * passed straight through in constructor order; each call returns a new instance, with no caching.
 */
package order.list.click;

import com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel;

import app.options.OptionsProvider;
import app.orders2.OrderBookSyncStore;
import portfolio.analytics.PortfolioAnalyticsTracker;

public abstract class ZennoVioTabViewModelFactory implements dagger.internal.Factory {
    public static ZennoVioTabViewModel createZennoVioTabViewModel(OptionsProvider optionsProvider, PortfolioAnalyticsTracker portfolioAnalyticsTracker, OrderBookSyncStore orderBookSyncStore) {
        return new ZennoVioTabViewModel(optionsProvider, portfolioAnalyticsTracker, orderBookSyncStore);
    }
}
