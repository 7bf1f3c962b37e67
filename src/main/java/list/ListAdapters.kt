package list

/**
 * Callbacks of the section lists: the header that a list card shows above its items.
 */
object ListAdapters {
    interface ListAdapterCallbacks {
        fun getTitle(): String?

        fun getSubtitle(): String?

        fun getImageUrl(): String?
    }
}
