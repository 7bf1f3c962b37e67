/*
 * Gson payload carrying the new name as "name", typed MARKETWATCH_RENAME unless overridden.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class MarketwatchRename(
    @SerializedName("type") private val type: String = "MARKETWATCH_RENAME",
    @SerializedName("name") private val updatedName: String
) : Tag
