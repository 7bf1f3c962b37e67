/*
 * Infix helpers that remove one collection's elements from another, keeping the receiver's order
 * and duplicates, or compare two lists position by position.
 */
package com.valdano.watchlist

infix fun <T> Collection<T>.exceptElements(collection: Collection<T>): Collection<T> {
    val set = collection.toSet()
    return this.filterNot { set.contains(it) }
}

infix fun <T> List<T>.sameElementsInOrder(list: List<T>): Boolean {
    // Checking sizes first keeps list[index] in bounds.
    return this.size == list.size && this.withIndex().all { (index, value) ->
        list[index] == value
    }
}

infix fun <T> List<T>.notSameElementsInOrder(list: List<T>) =
    !this.sameElementsInOrder(list)
