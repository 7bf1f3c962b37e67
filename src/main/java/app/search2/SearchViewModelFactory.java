/*
 * Builds a SearchViewModel from its nine dependencies for the dependency-injection graph.
 */
package app.search2;

import androidx.lifecycle.SavedStateHandle;

import app.hurdle.ui.HurdleItemMapper;
import app.model3.WatchListRepository;
import app.search.SearchConfigRepository;
import app.watchlist.config.WatchlistConfig;
import com.google.gson.Gson;
import com.valdano.veldevia.search.OdinRepository;
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel;
import datasource2.CacheSource;
import dagger.internal.Factory;
import calreno.CalreNo;

/**
 * Factory to create SearchViewModel.
 */
public abstract class SearchViewModelFactory implements Factory {
  public static SearchViewModel create(
      OdinRepository odinRepository,
      CacheSource cacheSource,
      CalreNo calreNo,
      Gson gson,
      SearchConfigRepository searchConfigRepository,
      WatchlistConfig watchlistConfig,
      HurdleItemMapper hurdleItemMapper,
      SavedStateHandle savedStateHandle,
      WatchListRepository watchListRepository) {
    // The arguments go to the constructor in the order they were received. Every call makes a new
    // view model; nothing is cached.
    return new SearchViewModel(odinRepository, cacheSource,
        calreNo, gson, searchConfigRepository,
        watchlistConfig,
        hurdleItemMapper, savedStateHandle, watchListRepository);
  }
}
