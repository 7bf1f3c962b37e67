/*
 * Maps a string to its matching BidFlowType entry, else UNKNOWN.
 */
package hurdle.types

object HurdleTypes {
    fun fromValue(value: String?): BidFlowType {
        return BidFlowType.values().firstOrNull { base -> base.value == value } ?: BidFlowType.UNKNOWN
    }
}
