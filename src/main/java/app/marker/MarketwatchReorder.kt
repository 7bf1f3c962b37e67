package app.marker

import com.google.gson.annotations.SerializedName as c_2

class MarketwatchReorder(
    @c_2("type") private val type: String = "MARKETWATCH_REORDER",
    @c_2("marketwatchIds") private val updatedWatchListOrder: List<String>
) : Tag
