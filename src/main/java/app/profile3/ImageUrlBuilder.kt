/*
 * Builds a sized image URL from a format template.
 */
package app.profile3

object ImageUrlBuilder {
    fun buildUrl(template: String?, width: Int = 128, height: Int = 128): String? {
        template ?: return null
        return try {
            // The width and height fill the template's format specifiers, so "/%dx%d/a.png" gives
            // "/128x128/a.png". A bad template throws here and yields null.
            val path = String.format(template, width, height)
            "https://images.example/images/v1$path"
        } catch (_: Exception) {
            null
        }
    }
}
