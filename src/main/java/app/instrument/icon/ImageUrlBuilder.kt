/*
 * Builds an instrument icon URL by appending the given id to a fixed base.
 */
package app.instrument.icon

object ImageUrlBuilder {
    fun buildIconUrl(pprefId: String): String {
        return "https://static.example/cube/instrument/icon/" + pprefId
    }
}
