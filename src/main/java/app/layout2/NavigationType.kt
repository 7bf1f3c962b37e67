/*
 * Maps navigation kinds to raw string codes and back.
 */
package app.layout2

// Define an enum for navigation types
enum class NavigationType(val rawValue: String) {
    Route("ROUTE"),
    Weblink("URL"),
    Deeplink("DEEPLINK"),
    Close("CLOSE");

    companion object {
        fun fromRawValue(rawValue: String): NavigationType {
            // Throws NoSuchElementException when no code matches exactly, including on case
            // differences.
            return values().first { it.rawValue == rawValue }
        }
    }
}
