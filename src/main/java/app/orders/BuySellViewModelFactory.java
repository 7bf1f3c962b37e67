/*
 * Constructs a BuySellViewModel from seventeen collaborators, passed straight through in the same
 * order. The class is abstract and holds no state or providers, so it cannot be instantiated
 * directly and callers use the static createBuySellViewModel. Unlike the factories in the wiring
 * package, it performs no null check on its arguments.
 */
package app.orders;

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel;

import veldevia.analytics.VeldeviaAnalyticsTracker;
import app.vault.write.ChimeraWriteHandler;
import orders.config.OrdersConfig;
import app.delivery.Formatter;
import app.delivery.OrderErrorMessages;
import orderdialog.OrderDialogInfoFactory;
import app.order.error.OrderErrorLocalizer;
import mapping.FlowMapper;
import app.common.ui.LifecycleCallbacks;
import zennovio.impl.ZennoVioRepository;
import session.SessionHelper;
import app.ape.valuesets.SuggestionsSelector;

public abstract class BuySellViewModelFactory implements dagger.internal.Factory {
    public static BuySellViewModel createBuySellViewModel(
            OrdersViewModel ordersViewModel,
            MarketDepthSubscriber marketDepthSubscriber,
            Formatter formatter,
            OrderErrorLocalizer errorLocalizer,
            FlowMapper creationTypeMapper,
            SuggestionsSelector suggestionsModule,
            OrderDialogInfoFactory orderDialogInfoFactory,
            OrdersConfig ordersConfig,
            SessionHelper sessionToken,
            VeldeviaAnalyticsTracker analyticsTracker,
            OrderArgs orderArgs,
            OrderStatsViewModel stats,
            ZennoVioRepository zennoVioRepository,
            OrderErrorMessages orderErrorMessages,
            TickSizeRounder tickSizeRounder,
            LifecycleCallbacks lifecycleCallbacks,
            ChimeraWriteHandler writeHandler
    ) {
        // Arguments are forwarded by position. Any change to the parameter order of the
        // BuySellViewModel constructor must be mirrored here, including the TickSizeRounder,
        // lifecycle callbacks and write handler at the end.
        return new BuySellViewModel(ordersViewModel, marketDepthSubscriber, formatter,
                errorLocalizer, creationTypeMapper, suggestionsModule,
                orderDialogInfoFactory, ordersConfig, sessionToken, analyticsTracker,
                orderArgs, stats, zennoVioRepository, orderErrorMessages,
                tickSizeRounder, lifecycleCallbacks, writeHandler
        );
    }
}
