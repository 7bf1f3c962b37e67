package app.bullhorn.sync;

import kotlin.coroutines.Continuation;

public interface SyncRepository {
    /**
     * Kotlin suspend signatures; each Object return may be the suspension marker.
     */
    Object fetchData(Continuation cont);
    Object syncData(Continuation cont);
}
