/*
 * Holds an optional title and description, each null when the JSON omits it.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Objective(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
