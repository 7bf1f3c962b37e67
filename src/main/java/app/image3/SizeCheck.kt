/*
 * Sealed contract: a size-threshold check plus a hardware-permission check.
 */
package app.image3

sealed class SizeCheck {

    abstract fun isLargeEnough(size: q5.i_2) : Boolean

    abstract fun isHardwareAllowed() : Boolean

}
