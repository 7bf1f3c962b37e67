package app.marker

import pd.c_2

/**
 * Wraps one Update under the "update" key.
 */
data class WatchListUpdateRequest(
    @c_2("update") private val update: Update
)
