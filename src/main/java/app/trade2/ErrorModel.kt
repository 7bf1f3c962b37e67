/*
 * Error display content; the CTA label and full-screen flag may be null.
 */
package app.trade2

data class ErrorModel(
    val title: String,
    val subtitle: String,
    val primaryCta: String?,
    val showFullScreen: Boolean?
)
