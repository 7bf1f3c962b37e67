/*
 * Pairs a string resource ID for a support option's title with the route it opens.
 */
package app.orders3

data class SupportData(
    val titleResId: Int,
    val route: String,
)
