package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * value is a Double. The c_2 string "subcategory" is all lowercase, unlike "subCategory" in
 * Category.
 */
data class SubCategoryDetail(
    @c_2("subcategory")
    val subcategory: String,
    @c_2("value")
    val value: Double,
    @c_2("title")
    val title: String
)
