/*
 * Holds one news item for display, with every field nullable but required.
 */
package app.viewmodel2

data class NewsVM(
    val id: String?,
    val title: String?,
    val timestamp: String?,
    val source: String?,
    val url: String?,
    val description: String?,
    val imageUrl: String?
)
