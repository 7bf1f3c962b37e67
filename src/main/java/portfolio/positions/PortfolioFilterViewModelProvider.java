package portfolio.positions;

import androidx.lifecycle.e0_2;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel;
import portfolio.filter.PositionFilterDataTransformerFactory;
import app.format2.PortfolioFilterStore;
import it0.d_2;
import analytics.AnalyticsManager;

public abstract class PortfolioFilterViewModelProvider implements d_2 {
  /**
   * Passes four dependencies unchanged. Its PortfolioFilterStore parameter type is also a
   * PositionsListViewModel dependency.
   */
  public static PortfolioFilterViewModel createPortfolioFilterViewModel(e0_2 savedStateHandle,
      PositionFilterDataTransformerFactory positionFilterDataTransformerFactory,
      PortfolioFilterStore portfolioFilterStore, AnalyticsManager analyticsManager) {
    return new PortfolioFilterViewModel(savedStateHandle, positionFilterDataTransformerFactory, portfolioFilterStore, analyticsManager);
  }
}
