/*
 * Static factory that builds a PortfolioOpenOrdersStateViewModel from one AnalyticsManager.
 */
package portfolio.positions;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel;
import dagger.internal.Factory;
import analytics.AnalyticsManager;

public abstract class PortfolioOpenOrdersStateViewModelProvider implements Factory {
  public static PortfolioOpenOrdersStateViewModel createPortfolioOpenOrdersStateViewModel(
      AnalyticsManager analyticsManager) {
    // Each call returns a new instance, with the manager passed through unchanged.
    return new PortfolioOpenOrdersStateViewModel(analyticsManager);
  }
}
