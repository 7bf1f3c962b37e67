package portfolio.positions;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel;
import it0.d_2;
import analytics.AnalyticsManager;

public abstract class PortfolioViewFilterViewModelProvider implements d_2 {
  /**
   * Factory whose only dependency is AnalyticsManager.
   */
  public static PortfolioViewFilterViewModel createPortfolioViewFilterViewModel(
      AnalyticsManager analyticsManager) {
    return new PortfolioViewFilterViewModel(analyticsManager);
  }
}
