/*
 * Lists the expiry frequencies, and each constant's label is the same as its name.
 */
package expiry

enum class ExpiryFrequency(val label: String) {
    DIVIDE_BY_REMAINING_DAYS("DIVIDE_BY_REMAINING_DAYS"),
    EVERY_SESSION("EVERY_SESSION"),
    ONCE("ONCE"),
    UNKNOWN("UNKNOWN");

    companion object

}
