/*
 * Defines the three coroutine state markers and caches the constants as an ElementList built from
 * values().
 */
package coroutines;

import app.collections.ElementList;
import app.collections.EnumEntriesKt;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;
    
    private static final ElementList entries = EnumEntriesKt.enumEntries(values());
}
