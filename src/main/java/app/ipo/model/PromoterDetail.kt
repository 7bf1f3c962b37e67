package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * One promoter of the company, shown as a title with its description.
 */
data class PromoterDetail(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?
)
