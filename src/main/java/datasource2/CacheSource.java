package datasource2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Calls that take a Continuation suspend; the observe methods return a Flow keyed by a string or a
 * list.
 */
public interface CacheSource {
    Object fetchCached(String key, Continuation continuation);

    Flow observeCached(String key);

    Object putValue(String key, String value, Continuation continuation);

    Object removeCached(String key, String value, Continuation continuation);

    Object replaceSection(String key, List list, List list2, Continuation continuation);

    Flow observeFilter(List list);

    Flow observeSections(List list);
}
