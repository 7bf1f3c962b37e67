/*
 * Static creation helper for MultipleBookmarkViewModel, declared under dagger's Factory interface.
 * The class is abstract, so it is never instantiated; callers use the static method directly.
 */
package bookmark2;

import app.model3.WatchListRepository;
import com.google.gson.Gson;
import com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel;
import dagger.internal.Factory;

import bookmark.BookmarkConfigStore;
import datasource2.CacheSource;

public abstract class MultipleBookmarkViewModelFactory implements Factory {

    public static MultipleBookmarkViewModel createMultipleBookmarkViewModel(CacheSource cacheSource,
                                                                            Gson gson,
                                                                            BookmarkConfigStore bookmarkConfigStore,
                                                                            WatchListRepository watchListRepository) {
        // The four dependencies go to the constructor in the order received, and each call builds
        // a new view model.
        return new MultipleBookmarkViewModel(cacheSource, gson, bookmarkConfigStore, watchListRepository);
    }
}
