package collections

import java.util.ConcurrentModificationException

private class ModCountListIterator(
    private val list: ModCountList,
    startIndex: Int
) : MutableListIterator<Any?> {

    // Position of the element last returned by next(); -1 before the first one.
    private var index = startIndex - 1
    /**
     * Snapshot of the list's modCount; a change made other than through this iterator makes the
     * next checked call throw. add, remove and set take a fresh snapshot.
     */
    private var expectedModCount = list.modCount()

    private fun checkModCount() {
        if (list.modCount() != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    override fun add(element: Any?) {
        checkModCount()
        // Inserts just past the cursor and then steps over it, so next() returns the element that
        // followed before the insert.
        list.add(index + 1, element)
        index++
        expectedModCount = list.modCount()
    }

    override fun hasNext(): Boolean = index < list.size - 1

    override fun hasPrevious(): Boolean = index >= 0

    override fun next(): Any? {
        checkModCount()
        val nextIndex = index + 1
        // The bounds check runs before index moves, so a failed next() leaves the position
        // unchanged.
        checkElementIndex(nextIndex, list.size)
        val value = list[nextIndex]
        index = nextIndex
        return value
    }

    override fun nextIndex(): Int = index + 1

    override fun previous(): Any? {
        checkModCount()
        checkElementIndex(index, list.size)
        val value = list[index]
        index--
        return value
    }

    override fun previousIndex(): Int = index

    override fun remove() {
        checkModCount()
        // Removes the element at index and steps back, so next() returns the element that shifted
        // into that slot.
        list.removeAt(index)
        index--
        expectedModCount = list.modCount()
    }

    override fun set(element: Any?) {
        checkModCount()
        list[index] = element
        expectedModCount = list.modCount()
    }
}
