/*
 * A title and subtitle pair; OpenOrderVM holds a list of these.
 */
package app.result.fallback

data class OpenOrderDescriptionVM(
    val title: String,
    val subTitle: String
)
