package datasource2;

import watchlist.instrument.AddToMultipleWatchListRequest;
import kotlin.coroutines.Continuation;

public interface ConfigStore {
    Object saveValue(String key, String value, Continuation continuation);

    Object removeValue(String key, String value, Continuation continuation);

    /**
     * Saves a whole AddToMultipleWatchListRequest under the key, unlike the plain string values
     * above.
     */
    Object saveSetting(String key, AddToMultipleWatchListRequest addToMultipleWatchListRequest, Continuation continuation);
}
