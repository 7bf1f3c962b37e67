/*
 * Static factory that builds a PortfolioFilterViewModel from four dependencies, all supplied by
 * the caller.
 */
package portfolio.positions;

import androidx.lifecycle.SavedStateHandle;

import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel;
import portfolio.filter.PositionFilterDataTransformerFactory;
import app.format2.PortfolioFilterStore;
import dagger.internal.Factory;
import analytics.AnalyticsManager;

public abstract class PortfolioFilterViewModelProvider implements Factory {
  public static PortfolioFilterViewModel createPortfolioFilterViewModel(SavedStateHandle savedStateHandle,
      PositionFilterDataTransformerFactory positionFilterDataTransformerFactory,
      PortfolioFilterStore portfolioFilterStore, AnalyticsManager analyticsManager) {
    // Arguments reach the constructor unchanged and in signature order, and every call makes a new
    // instance, so any sharing of one view model must happen in the caller.
    return new PortfolioFilterViewModel(savedStateHandle, positionFilterDataTransformerFactory, portfolioFilterStore, analyticsManager);
  }
}
