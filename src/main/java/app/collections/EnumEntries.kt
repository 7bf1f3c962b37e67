/*
 * Wraps an enum's entries array in a read-only ElementList backed by that array.
 */
package app.collections

public fun <T> enumEntries(entries: Array<out T>): ElementList<T>
    where T : Enum<T> = EnumEntriesList(entries)
