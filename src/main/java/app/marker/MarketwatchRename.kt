package app.marker

import com.google.gson.annotations.SerializedName as c_2

class MarketwatchRename(
    @c_2("type") private val type: String = "MARKETWATCH_RENAME",
    @c_2("name") private val updatedName: String
) : Tag
