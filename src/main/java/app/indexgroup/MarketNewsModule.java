/*
 * Builds a new MarketNewsViewModel on each call from the single repository it is given.
 */
package app.indexgroup;

import com.valdano.markets.data.MarketNewsRepository;
import com.valdano.markets.viewmodel.MarketNewsViewModel;
import dagger.internal.Factory;

public abstract class MarketNewsModule implements Factory {
  public static MarketNewsViewModel provideMarketNewsViewModel(MarketNewsRepository repository) {
    return new MarketNewsViewModel(repository);
  }
}
