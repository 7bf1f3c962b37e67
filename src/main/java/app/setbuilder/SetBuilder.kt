package app.setbuilder

import java.io.Serializable
import app.collections.SetBase

/**
 * A [SetBuilder] of a given type can be used to construct an instance of it eventually via the [build] method.
 */
internal class SetBuilder<E> internal constructor(private val backing: MapBuilder<E, Any?>) : SetBase<E>(), Serializable {

    /**
     * Creates a new instance of the builder.
     */
    constructor() : this(MapBuilder())

    override val size: Int get() = backing.size

    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        // The mutability check comes before super.addAll, so a read-only builder fails even when
        // elements is empty and no add call would happen.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    /**
     * Builds and returns the read-only set with the contents of this builder.
     */
    @Suppress("UNCHECKED_CAST")
    fun build(): Set<E> {
        backing.makeReadOnly()
        // makeReadOnly runs first, so later changes through this builder are rejected. A non-empty
        // result returns this same instance; an empty one returns the shared EMPTY set instead.
        return if (size > 0) this else EMPTY as Set<E>
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    companion object {
        /**
         * One shared empty set serves every element type, which is why build casts it.
         */
        private val EMPTY = SetBuilder<Any>(MapBuilder.empty<Any, Any?>())
    }
}
