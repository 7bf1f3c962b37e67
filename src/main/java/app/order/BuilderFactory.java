/*
 * Static helper that constructs a ModifyOrdersViewModel, passing its four dependencies and the
 * order id straight through.
 */
package app.order;

import app.order.modify.ModifyOrderDataTransformerFactory;
import app.orderbook.OrderBookSyncManager;
import app.orders.OrderStatsViewModel;
import zennovio.impl.ZennoVioRepository;

public abstract class BuilderFactory {
    public static ModifyOrdersViewModel create(ZennoVioRepository zennoVioRepository, ModifyOrderDataTransformerFactory modifyOrderDataTransformerFactory, OrderBookSyncManager orderBookSyncManager, OrderStatsViewModel orderStatsViewModel, String orderId) {
        // Returns a new view model on every call. This method adds no checks, so a null orderId is
        // passed on as is.
        return new ModifyOrdersViewModel(zennoVioRepository, modifyOrderDataTransformerFactory, orderBookSyncManager, orderStatsViewModel, orderId);
    }
}
