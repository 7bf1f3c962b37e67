package app.bullhorn.messaging

/**
 * The bullhorn database names the app configures; empty for the default name.
 */
interface ItemsProvider {
    val items: List<Any>
}
