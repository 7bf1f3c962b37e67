package immutable

import immutable.internal.checkElementIndex
import immutable.internal.checkRangeIndexes

/**
 * A read-only view of [List] guaranteed to be immutable.
 */
public interface ImmutableList<out E> : List<E>, Collection<E> {

    /** Returns an immutable view of a subset of this list starting at the [fromIndex] inclusive and
     * ending at the [toIndex] exclusive.
     *
     * @param fromIndex the start index inclusive.
     * @param toIndex the end index exclusive.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    /**
     * A window onto source. Element index i maps to source[offset + i], and the size is end -
     * offset.
     */
    private class SubList<E>(private val source: ImmutableList<E>, private val offset: Int, private val end: Int) :
        AbstractList<E>(), ImmutableList<E> {
        private var _size: Int

        override val size: Int
            get() = _size

        init {
            checkRangeIndexes(offset, end, source.size)
            this._size = end - offset
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            checkRangeIndexes(fromIndex, toIndex, _size)
            // Nested windows point straight at the original source. For example, subList(2, 8)
            // then subList(1, 3) reads source indices 3 and 4.
            return SubList(source, fromIndex + offset, offset + toIndex)
        }

        override fun get(index: Int): E {
            checkElementIndex(index, _size)
            return source[offset + index]
        }
    }
}
