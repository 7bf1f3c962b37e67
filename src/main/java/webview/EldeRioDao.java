package webview;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface EldeRioDao {
    Object getAll(Continuation continuation);

    /**
     * Runs synchronously, unlike getAll, which takes a Continuation.
     */
    void insertAll(List list);
}
