package datasource2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.watchlist2.WatchScripInfo;

import java.util.List;

/**
 * Methods taking a Continuation suspend. Methods returning Flow observe values for an id or a list
 * without suspending.
 */
public interface DataSource {
    Object fetchById(String id, Continuation continuation);

    Flow observeById(String id);

    Object updateAll(String id, List list, Continuation continuation);

    Flow observeAll(List list);

    Object deleteAll(List list, Continuation continuation);

    Object updateWith(String id, WatchScripInfo watchScripInfo, Continuation continuation);

    Object replaceAll(String id, List list, Continuation continuation);

    Flow observeMany(List list);
}
