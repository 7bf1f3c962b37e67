package app.webcontent

/**
 * A request for a web content navigation
 */
sealed class WebViewRequest {
    data class Url(
        val url: String,
        val additionalHttpHeaders: Map<String, String>,
    ) : WebViewRequest()

    /**
     * Carries no URL or headers; a Url's header map may be empty.
     */
    object Empty : WebViewRequest()
}
