package portfolio.positions;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel;
import it0.d_2;
import analytics.AnalyticsManager;

public abstract class PortfolioOpenOrdersStateViewModelProvider implements d_2 {
  /**
   * Factory whose only dependency is AnalyticsManager.
   */
  public static PortfolioOpenOrdersStateViewModel createPortfolioOpenOrdersStateViewModel(
      AnalyticsManager analyticsManager) {
    return new PortfolioOpenOrdersStateViewModel(analyticsManager);
  }
}
