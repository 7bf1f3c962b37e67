package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * It has the same shape as Risk but stays a separate type, so the two cannot be swapped by
 * accident.
 */
data class Strength(
    @c_2("description")
    val description: String?,
    @c_2("title")
    val title: String?
)
