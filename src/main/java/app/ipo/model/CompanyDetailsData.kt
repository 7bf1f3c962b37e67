package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * financials is a non-null list, but promoters may be null. parentCompanyName is tagged
 * "parentName" in c_2.
 */
data class CompanyDetailsData(
    @c_2("about")
    val about: String?,
    @c_2("financials")
    val financials: List<Financial>,
    @c_2("name")
    val name: String,
    @c_2("parentName")
    val parentCompanyName: String?,
    @c_2("promoters")
    val promoters: List<PromoterDetail>?,
    @c_2("sector")
    val sector: String?,
    @c_2("rhpDoc")
    val rhpDoc: String?,
)
