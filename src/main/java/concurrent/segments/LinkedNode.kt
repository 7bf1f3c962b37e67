/*
 * Implements a doubly linked node for lock-free lists; its next and prev links change only through
 * atomic field updaters. The next slot holds null at the tail, a following node, or the value
 * returned by d_2.a(). tryMarkRemoved installs that value only while the slot is still null, and
 * nextOrNull reports it as null. Subclasses define isRemoved, which removeFromList uses to skip
 * removed neighbours in both directions before linking the nearest alive ones.
 */
package concurrent.segments

import concurrent.segments.d_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LinkedNode(
    prev: LinkedNode?
) {
    private companion object {
        /**
         * The updaters look up fields by the strings "_next" and "_prev", so renaming those fields
         * breaks them at run time, not at compile time.
         */
        private val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,
            Any::class.java,
            "_next"
        )

        private val PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,
            Any::class.java,
            "_prev"
        )
    }

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    val prev: LinkedNode?
        get() = PREV_UPDATER.get(this) as LinkedNode?

    fun isTail(): Boolean {
        // A node counts as tail both when next is null and when it holds the d_2.a() value,
        // because nextOrNull maps that value to null.
        return nextOrNull == null
    }

    fun clearPrev() {
        // lazySet makes the cleared link visible to other threads eventually, without a full
        // memory barrier.
        PREV_UPDATER.lazySet(this, null)
    }

    val nextOrNull: LinkedNode?
        get() {
            val nextOrClosed = nextFrom(this)
            return if (nextOrClosed === d_2.a()) null else nextOrClosed as LinkedNode?
        }

    fun tryMarkRemoved(): Boolean = NEXT_UPDATER.compareAndSet(this, null, d_2.a())

    abstract val isRemoved: Boolean

    // Links the nearest alive neighbours to each other, retrying while they get removed concurrently.
    fun removeFromList() {
        // Tail nodes return at once; this also keeps the non-null assertion in findAliveNode from
        // failing.
        if (isTail()) return

        while (true) {
            val alive = findPrevAlive()
            val updNext = findAliveNode()
            while (true) {
                val prv = updNext._prev as LinkedNode?
                val updPrev = prv?.let { if (alive == null) null else alive }
                // The compare-and-set fails if another thread changed the successor's prev in
                // between, in which case it rereads and tries again.
                if (PREV_UPDATER.compareAndSet(updNext, prv, updPrev)) break
            }
            alive?.let { NEXT_UPDATER.set(it, updNext) }

            // Loops again if the chosen successor was removed meanwhile and is not the tail, or if
            // the chosen predecessor was removed meanwhile; otherwise the new links are final.
            val retry = updNext.isRemoved && !updNext.isTail() || alive != null && alive.isRemoved
            if (!retry) return
        }
    }

    /**
     * Succeeds only while next is null, so a node marked by tryMarkRemoved can never get a
     * successor.
     */
    fun trySetNext(node: LinkedNode): Boolean = NEXT_UPDATER.compareAndSet(this, null, node)

    private fun findPrevAlive(): LinkedNode? {
        var current = prev
        while (current != null && current.isRemoved) {
            current = PREV_UPDATER.get(current) as LinkedNode?
        }
        return current
    }

    private fun findAliveNode(): LinkedNode {
        // Requires a non-null next; callers go through removeFromList, which returns early on tail
        // nodes.
        var current = nextOrNull!!
        while (current.isRemoved) {
            // Stops at the last node even if it is removed, so the result may itself be removed.
            current = current.nextOrNull ?: return current
        }
        return current
    }

    private fun nextFrom(node: LinkedNode): Any? = NEXT_UPDATER.get(node)
}
