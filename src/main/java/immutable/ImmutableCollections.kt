/*
 * Converts iterables to persistent or immutable lists, returning the receiver unchanged when it
 * already has the target type, and otherwise appending its elements to an empty persistent list.
 */
package immutable

import immutable.implementation.createEmptyPersistentList

public fun <E> emptyPersistentList(): PersistentList<E> = createEmptyPersistentList()

public fun <E> PersistentList<E>.plusAll(elements: Iterable<E>): PersistentList<E> {
    // Other iterables go through a builder, since the list's own addAll accepts only a Collection.
    return if (elements is Collection) {
        addAll(elements)
    } else {
        builder().also {
            it.addAll(elements)
        }.build()
    }
}

public fun <E> Iterable<E>.toImmutableList(): ImmutableList<E> {
    return if (this is ImmutableList<E>) {
        this
    } else {
        toPersistentList()
    }
}

public fun <E> Iterable<E>.toPersistentList(): PersistentList<E> {
    return if (this is PersistentList<E>) {
        this
    } else {
        (this as? PersistentList.Builder<E>)?.build() ?: emptyPersistentList<E>().plusAll(this)
    }
}
