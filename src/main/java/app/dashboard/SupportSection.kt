/*
 * Pairs a header with its menu actions, which stay private.
 */
package app.dashboard

class SupportSection(
    val header: String,
    private val supportItems: List<MenuAction>
)
