/*
 * Static factory that builds a PositionsListViewModel from fourteen caller-supplied dependencies:
 * a positions synchronizer, a profit-loss transformer, an item mapper, a holdings grouper, a
 * remote store, a repository, a positions-response transformer, a request handler, section
 * analytics, an Android Context, a Gson instance, positions settings, a UI state manager and a
 * filter store.
 */
package portfolio.positions;

import android.content.Context;

import portfolio.analytics3.PortfolioSectionAnalytics;
import app.bolt.BoltRequestHandler;
import app.bullhorn.sync.PositionsSynchronizer;
import com.google.gson.Gson;
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel;
import app.format2.HoldingsGrouper;
import app.format2.ItemMapper;
import app.format2.PortfolioFilterStore;
import dagger.internal.Factory;
import zennovio.impl.ZennoVioRepository;
import portfolio.profitloss.PortfolioProfitLossDataTransformer;
import app.positions3.PositionsSettings;
import app.store2.RemoteStore;
import app.positions.transform.PortfolioPositionsResponseTransformer;
import portfolio.PortfolioUiStateManager;

public abstract class PositionsListViewModelProvider implements Factory {
  public static PositionsListViewModel createPositionsListViewModel(
      PositionsSynchronizer bullhornSynchronizer, PortfolioProfitLossDataTransformer dataTransformer,
      ItemMapper mapper, HoldingsGrouper grouper, RemoteStore cachedFileUtil,
      ZennoVioRepository zennoVioRepository,
      PortfolioPositionsResponseTransformer positionWithOpenOrdersResponseTransformer, BoltRequestHandler boltRequestHandler,
      PortfolioSectionAnalytics portfolioSectionAnalytics, Context context, Gson fullBaseGson,
      PositionsSettings settings, PortfolioUiStateManager portfolioUiStateManager,
      PortfolioFilterStore portfolioFilterStore) {
    // All fourteen arguments reach the constructor unchanged and in signature order, so a change
    // to the constructor's parameters needs this call and the signature updated together; each
    // call returns a new view model.
    return new PositionsListViewModel(bullhornSynchronizer, dataTransformer, mapper, grouper, cachedFileUtil, zennoVioRepository, positionWithOpenOrdersResponseTransformer, boltRequestHandler, portfolioSectionAnalytics, context, fullBaseGson, settings, portfolioUiStateManager, portfolioFilterStore);
  }
}
