/*
 * Gson-mapped risk item; description and title may each be null.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Risk(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
