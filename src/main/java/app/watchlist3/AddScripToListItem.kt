/*
 * List entry whose load() yields its id, a random UUID by default.
 */
package app.watchlist3

import java.util.UUID

data class AddScripToListItem(
    val id: String = UUID.randomUUID().toString()
) : Loader {
    override fun load(): Any {
        return id
    }
}
