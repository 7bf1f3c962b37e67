package uistate

/**
 * Picks the text to show for a failed call: the server's message when it sent one, otherwise
 * nothing, so the caller falls back to its default text.
 */
class ErrorMessageResolver(private val code: String?, private val message: String) {
    fun resolve(): String? = message.takeIf { it.isNotBlank() }
}
