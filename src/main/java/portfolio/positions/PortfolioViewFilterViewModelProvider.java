/*
 * Static factory that builds a PortfolioViewFilterViewModel from one AnalyticsManager.
 */
package portfolio.positions;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel;
import dagger.internal.Factory;
import analytics.AnalyticsManager;

public abstract class PortfolioViewFilterViewModelProvider implements Factory {
  public static PortfolioViewFilterViewModel createPortfolioViewFilterViewModel(
      AnalyticsManager analyticsManager) {
    // A new instance per call, with the manager passed through as given.
    return new PortfolioViewFilterViewModel(analyticsManager);
  }
}
