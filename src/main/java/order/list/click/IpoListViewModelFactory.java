/*
 * Creates an OrderBookIpoListViewModel from six dependencies, forwarded to its constructor
 * unchanged and in the same order.
 */
package order.list.click;

import com.google.gson.Gson;
import com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel;

import app.callbacks2.ResultCallback;
import app.orderbook.ui.OrderBookUiComponent;
import app.orders2.OrderBookSyncStore;
import zennovio.impl.ZennoVioRepository;
import portfolio.PortfolioUiStateManager;

public abstract class IpoListViewModelFactory implements dagger.internal.Factory {
    /**
     * No instance of this abstract class is needed; each call returns a new view model and
     * forwards null arguments as they are.
     */
    public static OrderBookIpoListViewModel createIpoListViewModel(ZennoVioRepository zennoVioRepository, OrderBookUiComponent orderBookUiComponent, ResultCallback resultCallback, PortfolioUiStateManager portfolioUiStateManager, OrderBookSyncStore orderBookSyncStore, Gson gson) {
        return new OrderBookIpoListViewModel(zennoVioRepository, orderBookUiComponent, resultCallback, portfolioUiStateManager, orderBookSyncStore, gson);
    }
}
