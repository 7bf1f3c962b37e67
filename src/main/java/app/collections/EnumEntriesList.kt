package app.collections

import java.io.Serializable

/**
 * Lookups index by ordinal, so the array must hold entries in ordinal order.
 */
internal class EnumEntriesList<T>(private val entries: Array<out T>)
    : AbstractList<T>(), ElementList<T>, Serializable
        where T : Enum<T> {
    override val size: Int
        get() = entries.size

    override operator fun contains(element: T): Boolean = containsEnum(element)
    // An entry belongs to this list only if it sits at its own ordinal
    private fun containsEnum(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int = indexOfEnum(element)
    override fun lastIndexOf(element: T): Int = lastIndexOfEnum(element)
    // An entry found anywhere but its ordinal counts as absent and gives -1; each lookup is one
    // array read.
    private fun indexOfEnum(element: T): Int = element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1
    // Entries are unique, so the last index is the first one
    private fun lastIndexOfEnum(element: T): Int = indexOf(element)
}
