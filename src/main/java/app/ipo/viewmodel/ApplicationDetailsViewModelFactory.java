/*
 * Builds the application details view model by passing eleven injected dependencies straight to
 * its constructor. The class is abstract and declares only this static method.
 */
package app.ipo.viewmodel;

public abstract class ApplicationDetailsViewModelFactory implements dagger.internal.Factory {

    /**
     * Arguments are forwarded in declaration order, so reordering, adding or removing a parameter
     * means changing the constructor call below to match. Nothing is checked for null here.
     */
    public static com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel createApplicationDetailsViewModel(
            zennovio.impl.ZennoVioRepository zennoVioRepository, app.orderbook.ui.OrderBookStatusMapper orderBookStatusMapper,
            ipo.bidding.IxsaVo bidDetailsTransformer,
            ipo.local.IpoRepository ipoRepository, app.ipo.bidding.BidManager2 bidManager, app.ipo.details2.DetailsLoader detailsSyncManager,
            android.content.Context context, ipo.analytics.IpoAnalyticsTracker analyticsTracker, app.orderbook.ui.OrderBookListItemMapper listItemMapper,
            server.time.ServerTimeProvider serverTimeProvider, androidx.lifecycle.SavedStateHandle savedStateHandle) {
        return new com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel(zennoVioRepository, orderBookStatusMapper,
                bidDetailsTransformer, ipoRepository, bidManager, detailsSyncManager, context, analyticsTracker, listItemMapper,
                serverTimeProvider, savedStateHandle);
    }
}
