package app.cache4;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mu0.u_2;

import nu0.n0_2;
import nu0.s_2;

/*
 * A cache that has an upper bound on the number of keys it can store.
 * If the number exceeds the specified limit, it removes entries to get back below it.
 */
public final class BoundedCache extends TrimmingCache {

    private int maxSize;

    /**
     * maxSize goes to the superclass and is also kept here for onTrim.
     */
    public BoundedCache(final int maxSize, final boolean evictOnPut) {
        super(maxSize, evictOnPut);
        this.maxSize = maxSize;
    }

    @Override
    public void onTrim() {
        // Does nothing while the entry count is at most maxSize.
        HashMap<String, CacheEntry> entries = getEntries();

        if (entries.size() > maxSize) {
            // Example: maxSize 10 with 13 entries gives numExcess 3.
            int numExcess = entries.size() - maxSize;

            List sortedList = s_2.O0((Iterable) n0_2.x(entries), new Comparator() {
                @Override
                public final int compare(Object t1, Object t2) {
                   Long t2Time = ((CacheEntry)((u_2)t2).d()).getLastAccessTime();
                    return pu0.a_2.d(((CacheEntry)((u_2)t1).d()).getLastAccessTime(), t2Time);
                }
            });
            n0_2.r(sortedList);
            ArrayList keysToRemove = new ArrayList<>();
            int additionsMade = 0;

            for(Map.Entry keyValue: entries.entrySet()) {
                if (additionsMade > numExcess) {
                    break;
                }

                keysToRemove.add(keyValue.getKey());
                additionsMade += 1;
            }

            removeKeys(keysToRemove);
        }
    }
}
