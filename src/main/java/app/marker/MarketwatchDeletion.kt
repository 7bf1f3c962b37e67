/*
 * Gson payload listing deleted watchlist IDs as "marketwatchIds", typed MARKETWATCH_DELETION
 * unless overridden.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class MarketwatchDeletion(
    @SerializedName("type") private val type: String = "MARKETWATCH_DELETION",
    @SerializedName("marketwatchIds") private val removedWatchlists: List<String>
) : Tag
