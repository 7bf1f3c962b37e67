/*
 * Builds an OrderBookClosedListViewModel by passing seven dependencies straight to its constructor
 * in the same order. The class is abstract, so it carries only this static method and leaves the
 * Factory interface's method unimplemented.
 */
package order.list.click;

import com.google.gson.Gson;
import com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel;

import app.orderbook.OrderBookSyncManager;
import app.orders2.OrderBookSyncStore;
import fetching.FetcherFactory;
import zennovio.impl.ZennoVioRepository;
import portfolio.PortfolioUiStateManager;
import portfolio.analytics.PortfolioAnalyticsTracker;

public abstract class ClosedListViewModelFactory implements dagger.internal.Factory {
    /**
     * Every call constructs a new instance, with no caching and no null checks on the arguments.
     */
    public static OrderBookClosedListViewModel createClosedListViewModel(ZennoVioRepository zennoVioRepository, PortfolioAnalyticsTracker portfolioAnalyticsTracker, FetcherFactory fetcherFactory, OrderBookSyncManager orderBookSyncManager, PortfolioUiStateManager portfolioUiStateManager, OrderBookSyncStore orderBookSyncStore, Gson gson) {
        return new OrderBookClosedListViewModel(zennoVioRepository, portfolioAnalyticsTracker, fetcherFactory, orderBookSyncManager, portfolioUiStateManager, orderBookSyncStore, gson);
    }
}
