package app.store2;

import java.util.List;

import yx0.Flow;

/**
 * find and observeAll return Flows; getAll, saveAll and clear are plain calls without a
 * Continuation.
 */
public interface LocalStore {
    Flow find(String firstKey, String secondKey);

    Flow observeAll();

    List getAll();

    void saveAll(List list);

    void clear();
}
