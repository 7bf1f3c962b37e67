/*
 * Maps raw tag strings onto known tag constants.
 */
package app.profile4

enum class BankAccountTag(val code:String){
    PRIMARY("PRIMARY"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(rawValue: String): BankAccountTag {
            // The match is case-sensitive, and unmatched strings return UNKNOWN.
            return values().firstOrNull { it.code == rawValue } ?: UNKNOWN
        }
    }

}
