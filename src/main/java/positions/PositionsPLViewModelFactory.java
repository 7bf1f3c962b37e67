/*
 * Static factory that builds a PositionsPLViewModel from fourteen dependencies and returns it. It
 * holds no state and does no work beyond the constructor call.
 */
package positions;

import android.content.Context;

import app.bolt.BoltRequestHandler;
import app.format2.RecordFormatter;
import app.funds.data.FundsRepository;
import app.positions3.PositionsSettings;
import app.store2.RemoteStore;
import calendar.cache.ZalriDexCache;
import commands.HandlerFactory;
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler;
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel;
import dagger.internal.Factory;
import portfolio.analytics3.PortfolioSectionAnalytics;
import portfolio.filter.ExitDialogText;
import profitloss.PortfolioProfitLossPresenter;
import profitloss.ProfitLossItemsBuilder;
import server.time.ServerTimeProvider;

public abstract class PositionsPLViewModelFactory implements Factory {
    /**
     * Arguments are forwarded positionally in the order received, with no null checks, defaults or
     * caching. Each call therefore yields a new view model, and any change to the constructor's
     * parameter list must be mirrored here. The ExitDialogText argument travels under the name
     * portfolioFilter.
     */
    public static PositionsPLViewModel create(RemoteStore remoteStore, BoltRequestHandler boltRequestHandler, PortfolioProfitLossPresenter portfolioProfitLossPresenter, ExitDialogText portfolioFilter, HandlerFactory handlerFactory, FundsRepository fundsRepository, RecordFormatter recordFormatter, ServerTimeProvider serverTimeProvider, ZalriDexCache zalriDexCache, PositionsSettings positionsSettings, ProfitLossItemsBuilder profitLossItemsBuilder, PortfolioSectionAnalytics portfolioSectionAnalytics, BoltViewPagerSubscriptionHandler boltViewPagerSubscriptionHandler, Context context) {
        return new PositionsPLViewModel(remoteStore, boltRequestHandler, portfolioProfitLossPresenter, portfolioFilter, handlerFactory, fundsRepository, recordFormatter, serverTimeProvider, zalriDexCache, positionsSettings, profitLossItemsBuilder, portfolioSectionAnalytics, boltViewPagerSubscriptionHandler, context);
    }
}
