/*
 * Maps product code strings to constants; matching is exact and case-sensitive, and any unmatched
 * code becomes UNKNOWN.
 */
package app.trend

enum class ProductType(val code: String) {
    CNC("CNC"),
    MIS("MIS"),
    NRML("NRML"),
    COVER("COVER"),
    BP_SL("BP_SL"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(value: String): ProductType {
            return values().find { it.code == value } ?: UNKNOWN
        }
    }
}
