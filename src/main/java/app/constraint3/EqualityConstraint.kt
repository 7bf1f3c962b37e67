/*
 * An anchor that accepts another anchor only if it is also an EqualityConstraint holding the same
 * value object.
 */
package app.constraint3

import anchors.Anchor
import values.ValueHolder

internal class EqualityConstraint : Anchor {

    private var value:ValueHolder.Value?=null

    override fun accepts(constraint: Anchor): Boolean {
        if(constraint !is EqualityConstraint) return false
        // This compares identity, not equals, so two distinct but equal values don't match, while
        // two null values do.
        return value === constraint.value
    }

    fun setValue(value:ValueHolder.Value?) {
        this.value = value
    }
}
