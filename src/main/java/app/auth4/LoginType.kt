/*
 * Enumerates login kinds, each carrying its own name as a string.
 */
package app.auth4

enum class LoginType(private val type: String) {

    STOCK_BROKING_LOGIN("STOCK_BROKING_LOGIN"),
    UNKNOWN("UNKNOWN");

    companion object
}
