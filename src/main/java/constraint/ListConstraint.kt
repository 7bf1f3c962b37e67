/*
 * Anchor that accepts only another ListConstraint whose items are equal element by element in
 * order; two null lists also count as equal.
 */
package constraint

import anchors.Anchor

class ListConstraint : Anchor {
    var items: ArrayList<Any>? = null

    override fun accepts(constraint: Anchor): Boolean {
        if (constraint !is ListConstraint) {
            return false
        }
        if (items != constraint.items) {
            return false
        }
        return true
    }
}
