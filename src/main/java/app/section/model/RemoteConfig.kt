package app.section.model

/** Item types of a section's info list; an InfoItem with no type is a LIST_ITEM. */
enum class RemoteConfig {
    LIST_ITEM
}
