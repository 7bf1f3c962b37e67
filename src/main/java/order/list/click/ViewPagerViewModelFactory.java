/*
 * Creates a ZennoVioViewPagerViewModel from an OrderBookSyncManager and a ResultCallback,
 * forwarded unchanged; each call yields a new instance.
 */
package order.list.click;

import com.valdano.veldevia.zennovio.viewModel.ZennoVioViewPagerViewModel;

import app.callbacks2.ResultCallback;
import app.orderbook.OrderBookSyncManager;

public abstract class ViewPagerViewModelFactory implements dagger.internal.Factory {
    public static ZennoVioViewPagerViewModel createViewPagerViewModel(OrderBookSyncManager orderBookSyncManager, ResultCallback resultCallback) {
        return new ZennoVioViewPagerViewModel(orderBookSyncManager, resultCallback);
    }
}
