/*
 * Fundamentals screen state: by default it is not loading and holds null elements, with error
 * always a non-null String.
 */
package app.callavo

data class WelneVoFundamentalsUiState(
    val loading: Boolean = false,
    val error: String = "",
    val elements: List<Any>? = null
)
