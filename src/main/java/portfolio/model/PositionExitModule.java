/*
 * Static factory with no state of its own, so each call returns a separate PositionExitViewModel
 * and the caller decides how long it lives. Its inputs cover saved state, resolver and remote
 * store access, layout and record formatting helpers, request and lifecycle subscription handlers,
 * section analytics, an open orders transformer, a repository, and synchronizers for positions and
 * the order book. All are forwarded without null checks or defaults, so a null argument reaches
 * the constructor unchanged.
 */
package portfolio.model;

import androidx.lifecycle.SavedStateHandle;

import app.bolt.BoltRequestHandler;
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;
import com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel;
import app.format2.RecordFormatter;
import position.exit.LayoutBuilderProvider;
import app.positions.transform.OpenOrdersTransformer;
import zennovio.impl.ZennoVioRepository;
import portfolio.analytics3.PortfolioSectionAnalytics;
import dagger.internal.Factory;
import app.store2.RemoteStore;
import app.provider.ResolverFactory;
import app.bullhorn.sync.PositionsSynchronizer;
import app.orderbook.OrderBookSyncManager;

public abstract class PositionExitModule implements Factory {
  /**
   * Builds PositionExitViewModel from twelve dependencies, passed straight through in constructor
   * order. The first one, a SavedStateHandle, goes in as the saved state. A new dependency
   * must be added at the same position in both lists.
   */
  public static PositionExitViewModel providePositionExitViewModel(SavedStateHandle savedStateRegistryOwner,
      ResolverFactory resolverFactory, RemoteStore remoteStore,
      LayoutBuilderProvider layoutBuilderProvider, RecordFormatter recordFormatter,
      BoltRequestHandler boltRequestHandler,
      PortfolioSectionAnalytics portfolioSectionAnalytics,
      BoltLifeCycleSubscriptionHandlerV2 boltLifeCycleSubscriptionHandlerV2,
      OpenOrdersTransformer openOrdersTransformer, ZennoVioRepository zennoVioRepository,
      PositionsSynchronizer positionsSynchronizer, OrderBookSyncManager orderBookSyncManager) {
    return new PositionExitViewModel(savedStateRegistryOwner, resolverFactory, remoteStore,
        layoutBuilderProvider, recordFormatter, boltRequestHandler,
        portfolioSectionAnalytics, boltLifeCycleSubscriptionHandlerV2, openOrdersTransformer,
        zennoVioRepository, positionsSynchronizer, orderBookSyncManager);
  }
}
