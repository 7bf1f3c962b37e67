package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * financials is a non-null list, but promoters may be null. parentCompanyName is tagged
 * "parentName" in SerializedName.
 */
data class CompanyDetailsData(
    @SerializedName("about")
    val about: String?,
    @SerializedName("financials")
    val financials: List<Financial>,
    @SerializedName("name")
    val name: String,
    @SerializedName("parentName")
    val parentCompanyName: String?,
    @SerializedName("promoters")
    val promoters: List<PromoterDetail>?,
    @SerializedName("sector")
    val sector: String?,
    @SerializedName("rhpDoc")
    val rhpDoc: String?,
)
