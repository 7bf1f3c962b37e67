package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both title and description are nullable, so either may be absent on any risk entry.
 */
data class Risk(
    @c_2("description")
    val description: String?,
    @c_2("title")
    val title: String?
)
