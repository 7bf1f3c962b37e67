/*
 * Holds a surveillance flag with an optional description and gives the pair value equality,
 * hashing and printing.
 */
package trading.model

class SurveillanceInfoMeta(
    val isUnderSurveillance: Boolean,
    val displayDescription: String?
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is SurveillanceInfoMeta) {
            if(this.isUnderSurveillance != other.isUnderSurveillance) return false
            if(this.displayDescription != other.displayDescription) return false

            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for the flag and adds 0 for a null description, so (true, null)
        // hashes to 31 * 1 + 0 = 31.
        var result = if (isUnderSurveillance) 1 else 0
        result = 31 * result + (displayDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SurveillanceInfoMeta(" +
            "isUnderSurveillance=$isUnderSurveillance, " +
            "displayDescription=$displayDescription" +
        ")"
    }

}
