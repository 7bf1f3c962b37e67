/*
 * Gson-mapped figure for one category: a Double value, a title, and per-subcategory breakdowns.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("category")
    val category: String,
    @SerializedName("value")
    val value: Double,
    @SerializedName("title")
    val title: String,
    @SerializedName("subcategories")
    val subcategories: List<SubCategoryDetail>
)
