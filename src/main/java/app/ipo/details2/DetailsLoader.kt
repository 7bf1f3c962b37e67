package app.ipo.details2

/**
 * Loads an issue's details into the IPO repository; the callback, when given, hears the result.
 */
interface DetailsLoader {
    fun loadDetails(ppRefId: String, callback: ObriMexCallback? = null)
}
