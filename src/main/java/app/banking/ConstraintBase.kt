/*
 * Gives subclasses a serialized constraintType field.
 */
package app.banking

import com.google.gson.annotations.SerializedName
import app.payment2.SupportedConstraint

abstract class ConstraintBase(constraintType: SupportedConstraint) {
    @SerializedName("constraintType")
    val constraintType = constraintType.constraint
}
