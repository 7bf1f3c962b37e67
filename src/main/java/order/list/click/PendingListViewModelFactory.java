/*
 * Creates an OrderBookPendingListViewModel from eight dependencies, passed to its constructor
 * unchanged and in the same order. Unlike the closed-list factory, it also takes a
 * BoltViewPagerSubscriptionHandler.
 */
package order.list.click;

import com.google.gson.Gson;
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler;
import com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel;

import app.orderbook.OrderBookSyncManager;
import app.orders2.OrderBookSyncStore;
import fetching.FetcherFactory;
import zennovio.impl.ZennoVioRepository;
import portfolio.PortfolioUiStateManager;
import portfolio.analytics.PortfolioAnalyticsTracker;

public abstract class PendingListViewModelFactory implements dagger.internal.Factory {
    /**
     * Static and stateless: every call builds a new view model, forwards null arguments as they
     * are, and must keep the constructor's parameter order.
     */
    public static OrderBookPendingListViewModel createPendingListViewModel(ZennoVioRepository zennoVioRepository, PortfolioAnalyticsTracker portfolioAnalyticsTracker, FetcherFactory fetcherFactory, OrderBookSyncManager orderBookSyncManager, BoltViewPagerSubscriptionHandler boltViewPagerSubscriptionHandler, PortfolioUiStateManager portfolioUiStateManager, OrderBookSyncStore orderBookSyncStore, Gson gson) {
        return new OrderBookPendingListViewModel(zennoVioRepository, portfolioAnalyticsTracker, fetcherFactory, orderBookSyncManager, boltViewPagerSubscriptionHandler, portfolioUiStateManager, orderBookSyncStore, gson);
    }
}
