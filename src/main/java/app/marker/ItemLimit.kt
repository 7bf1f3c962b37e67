/*
 * Gson pair of an ID and a limit, which defaults to 50.
 */
package app.marker

import com.google.gson.annotations.SerializedName

class ItemLimit(
    @SerializedName("id") private val id: String,
    @SerializedName("limit") private val limit: Int = 50
)
