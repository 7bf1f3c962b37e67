package app.marker

import com.google.gson.annotations.SerializedName as c_2

/**
 * When no limit is given, the limit defaults to 50.
 */
class ItemLimit(
    @c_2("id") private val id: String,
    @c_2("limit") private val limit: Int = 50
)
