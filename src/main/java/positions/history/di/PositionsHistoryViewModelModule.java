/*
 * Builds a PositionsHistoryViewModel by passing seven dependencies, starting with the
 * SavedStateHandle, straight to its constructor in the order received. The method is static and
 * keeps no state, so each call yields a new view model. When adding or removing a dependency,
 * change the parameter list and the constructor call together, because arguments are matched by
 * position.
 */
package positions.history.di;

import androidx.lifecycle.SavedStateHandle;

import com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel;

import dagger.internal.Factory;

import profitloss.PortfolioProfitLossPresenter;
import app.positions3.PositionsSettings;
import bolt.session.BoltSessionHandler;
import app.store2.RemoteStore;
import app.query.QueryProvider;
import portfolio.analytics3.PortfolioSectionAnalytics;

public abstract class PositionsHistoryViewModelModule implements Factory {
    public static PositionsHistoryViewModel providePositionsHistoryViewModel(SavedStateHandle savedStateHandle, PortfolioProfitLossPresenter profitLossPresenter, PositionsSettings positionsSettings, BoltSessionHandler sessionHandler, RemoteStore remoteStore, QueryProvider queryProvider, PortfolioSectionAnalytics portfolioSectionAnalytics) {
        return new PositionsHistoryViewModel(savedStateHandle, profitLossPresenter, positionsSettings, sessionHandler, remoteStore, queryProvider, portfolioSectionAnalytics);
    }
}
