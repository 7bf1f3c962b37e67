/*
 * Identifies a scrip and its logo, and every field has a default.
 */
package app.viewmodel2

data class ScripIpoDetail(
    val scripId: String? = "",
    val instrumentId: String? = "",
    val scripName: String? = "",
    val urlLogo:String = ""
)
