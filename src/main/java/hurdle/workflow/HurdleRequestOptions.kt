/*
 * Holds optional settings for a hurdle request; every property defaults to null or false.
 */
package hurdle.workflow

import androidx.navigation.NavOptions as NavigationOptions

class HurdleRequestOptions(
    val tag: String? = null,
    val data: NavigationOptions? = null,
    val cancellable: Boolean = false,
    val state: Pair<*, *>? = null,
    val autoSubmit: Boolean = false,
    val retryable: Boolean = false
)
