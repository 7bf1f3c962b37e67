package app.section.model

/**
 * The kinds of line an info list holds; InfoItem's "type" defaults to LIST_ITEM.
 */
enum class RemoteConfig {
    LIST_ITEM
}
