/*
 * Mutable holder pairing a rooted flag with an indicator string, both defaulted.
 */
package device.attribute

data class RootIndicator(
    var isRooted: Boolean = false,
    var rootIndicator: String = ""
)
