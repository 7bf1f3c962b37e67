package collections

import java.util.ConcurrentModificationException

private class ModCountListIterator(
    private val list: ModCountList,
    startIndex: Int
) : MutableListIterator<Any?> {

    // Position of the element last returned by next(); -1 before the first one.
    private var index = startIndex - 1
    // Position of the element last returned by next() or previous(); -1 when there is none.
    private var lastRet = -1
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
        lastRet = -1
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
        lastRet = nextIndex
        return value
    }

    override fun nextIndex(): Int = index + 1

    override fun previous(): Any? {
        checkModCount()
        checkElementIndex(index, list.size)
        val value = list[index]
        lastRet = index
        index--
        return value
    }

    override fun previousIndex(): Int = index

    override fun remove() {
        checkModCount()
        check(lastRet >= 0)
        // Removes the element last returned and keeps the cursor before the element that shifted
        // into that slot, so next() returns it.
        list.removeAt(lastRet)
        if (lastRet <= index) index--
        lastRet = -1
        expectedModCount = list.modCount()
    }

    override fun set(element: Any?) {
        checkModCount()
        check(lastRet >= 0)
        list[lastRet] = element
        expectedModCount = list.modCount()
    }
}
