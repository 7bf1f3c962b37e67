package app.marker

import com.google.gson.annotations.SerializedName as c_2

class MarketwatchDeletion(
    @c_2("type") private val type: String = "MARKETWATCH_DELETION",
    @c_2("marketwatchIds") private val removedWatchlists: List<String>
) : Tag
