package app.constraint

import anchors.Anchor

/**
 * Matches only another StringConstraint holding an equal value.
 */
class StringConstraint : Anchor {
    var value: String? = null

    // Check if some one else is equal to me or not
    override fun accepts(constraint: Anchor): Boolean {
        // 1. Check if constraint is not an instance of StringConstraint
        if (constraint !is StringConstraint)
            return false

        // 2. If values are not same then return false
        if (value != constraint.value)
            return false

        return true
    }

}
