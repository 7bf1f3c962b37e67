package app.navigation.route

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

/**
 * URI parameter encoding/decoding utilities for navigation routes.
 *
 * ## Usage
 * ```kotlin
 * // Encoding (in buildRoute)
 * val encodedValue = UriArgs.encodeArg(rawValue)
 *
 * // Decoding (in route getters)
 * val decoded = UriArgs.getRouteArg(savedStateHandle, "paramName")
 * ```
 *
 * @see BuySellRoute for usage examples
 */
object UriArgs {
    /**
     * URI-encodes a route argument value.
     *
     * @param value The raw string value to encode
     * @return URI-encoded string
     */
    fun encodeArg(value: String): String = Uri.encode(value)

    /**
     * Decodes a URI-encoded route argument from SavedStateHandle.
     *
     * @param savedStateHandle Navigation SavedStateHandle
     * @param key The route argument key
     * @return Decoded string or null if key not present
     */
    fun getRouteArg(savedStateHandle: SavedStateHandle, key: String): String? =
        readRouteArg(savedStateHandle, key)

    /**
     * Reverses the percent-encoding applied by encodeArg, e.g. "A%2FB" becomes "A/B".
     */
    private fun decodeUriComponent(value: String): String =
        Uri.decode(value)

    /**
     * A missing key gives null and is never decoded, and so does a value that is still the
     * template's placeholder (buildRoute leaves "{key}" for a null optional). A present value is
     * decoded once before it is returned.
     */
    private fun readRouteArg(savedStateHandle: SavedStateHandle, key: String): String? =
        savedStateHandle.get<String>(key)?.takeIf { it != "{$key}" }?.let { decodeUriComponent(it) }
}
