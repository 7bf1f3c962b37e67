/*
 * Iterates a mod-count map as mutable entries. next() rejects a changed map or a missing current
 * entry, then wraps the current entry in a snapshot. The snapshot's setValue writes through to the
 * map and then updates its own held value.
 */
package collections

import java.util.ConcurrentModificationException

private class MapEntryIterator(
    map: ModCountMap,
    iterator: Iterator<*>
) : AbstractMapIterator(map, iterator), Iterator<MutableMap.MutableEntry<Any?, Any?>> {

    override fun next(): MutableMap.MutableEntry<Any?, Any?> {
        checkModCount()
        if (currentEntry() == null) {
            throw IllegalStateException()
        }

        class MutableMapEntry : MutableMap.MutableEntry<Any?, Any?> {
            /**
             * Key and value are copied when the entry is created, so later map changes not made
             * through setValue are not reflected here.
             */
            override val key: Any? = currentEntry()!!.key
            private var currentValue: Any? = currentEntry()!!.value

            override val value: Any?
                get() = currentValue

            fun updateValue(value: Any?) {
                currentValue = value
            }

            // Writes through to the backing map.
            override fun setValue(newValue: Any?): Any? {
                // A map modified since the iterator's expected count was taken makes writes
                // through this entry fail.
                if (map().modCount() != expectedModCount) {
                    throw ConcurrentModificationException()
                }
                // Returns the value held by this entry, which may differ from the map's current
                // value.
                val oldValue = value
                map().put(key, newValue)
                updateValue(newValue)
                return oldValue
            }
        }
        return MutableMapEntry()
    }
}
