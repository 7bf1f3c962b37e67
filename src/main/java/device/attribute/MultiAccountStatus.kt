/*
 * Mutable holder for a multi-account check result, with defaults so it can be built without
 * arguments.
 */
package device.attribute

data class MultiAccountStatus(
    var isMulti: Boolean = false,
    var multiIndicator: String = ""
)
