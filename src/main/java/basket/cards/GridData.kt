/*
 * Content for one grid tile: an image key, a title and a discovery URL.
 */
package basket.cards

data class GridData(
    val imageKey: String,
    val title: String,
    val discoveryUrl: String

)
