/*
 * Trims the inherited entry map down to maxSize by dropping the entries with the oldest
 * last-access times, then hands their keys to removeKeys in one call.
 */
package app.cache4;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;

/*
 * A cache that has an upper bound on the number of keys it can store.
 * If the number exceeds the specified limit, it removes entries to get back below it.
 */
public final class BoundedCache extends TrimmingCache {

    private int maxSize;

    public BoundedCache(final int maxSize, final boolean evictOnPut) {
        super(maxSize, evictOnPut);
        this.maxSize = maxSize;
    }

    @Override
    public void onTrim() {
        HashMap<Integer, CacheEntry> entries = getEntries();

        // At or below the limit nothing is sorted or removed; for example, 5 entries with maxSize
        // 3 give numExcess 2.
        if (entries.size() > maxSize) {
            int numExcess = entries.size() - maxSize;

            // Sorts ascending by last-access time and then reverses, so the list runs from newest
            // to oldest.
            List sortedList = CollectionsKt.sortedWith(MapsKt.toList(entries), new Comparator<Pair<Integer, CacheEntry>>() {
                @Override
                public final int compare(Pair<Integer, CacheEntry> t1, Pair<Integer, CacheEntry> t2) {
                   Long t2Time = t2.getSecond().getLastAccessTime();
                    return ComparisonsKt.compareValues(t1.getSecond().getLastAccessTime(), t2Time);
                }
            });
            CollectionsKt.reverse(sortedList);
            ArrayList<Integer> keysToRemove = new ArrayList<>();
            int additionsMade = 0;

            // Walking from the end visits the oldest entries first and stops after numExcess keys;
            // in the example, the two least recently accessed keys are chosen.
            for (int i = sortedList.size() - 1; i >= 0; i--) {
                if (additionsMade >= numExcess) {
                    break;
                }

                @SuppressWarnings("unchecked")
                Pair<Integer, CacheEntry> keyValue = (Pair<Integer, CacheEntry>) sortedList.get(i);
                keysToRemove.add(keyValue.getFirst());
                additionsMade += 1;
            }

            // Removal happens after the loop so the map is not changed while its snapshot list is
            // still being read.
            removeKeys(keysToRemove);
        }
    }
}
