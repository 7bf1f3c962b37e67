package app.constraints2

import anchors.Anchor
import app.messaging.SubsystemMode

/**
 * Constraint matched on its type, name and suffix
 */
class ValueConstraint : Anchor {
    private var type: SubsystemMode? = null
    private var name: String? = null
    /**
     * Starts as "" rather than null, so a constraint given a null suffix does not match a fresh
     * one.
     */
    private var suffix: String? = ""

    /**
     * Checks other constraint for equality to this one
     * @param constraint value being checked for equality for this one
     * @return true if all data in other constraint matches that of this one
     */
    override fun accepts(constraint: Anchor): Boolean {
        // Any other Anchor type never matches.
        if (constraint !is ValueConstraint) return false
        // Compared by reference, which is enough for enum constants.
        if (type !== constraint.type) return false
        if (name != constraint.name) return false
        if (suffix != constraint.suffix) return false
        return true
    }

    /**
     * Validation type
     * @param type Type of validation
     */
    fun setType(type: SubsystemMode?) {
        this.type = type
    }

    /**
     * Name of the validator.
     * @param name validator name
     */
    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Additional information about the expected data.
     * @param suffix additional information
     */
    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }
}
