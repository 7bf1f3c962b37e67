/*
 * UI state holding an optional title and URL to open.
 */
package app.ui.state

data class OpenUrlState(
    val title: String?,
    val url: String?,
)
