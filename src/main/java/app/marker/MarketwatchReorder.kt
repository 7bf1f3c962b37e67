/*
 * Gson payload sending the new watchlist order as "marketwatchIds", typed MARKETWATCH_REORDER
 * unless overridden.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class MarketwatchReorder(
    @SerializedName("type") private val type: String = "MARKETWATCH_REORDER",
    @SerializedName("marketwatchIds") private val updatedWatchListOrder: List<String>
) : Tag
