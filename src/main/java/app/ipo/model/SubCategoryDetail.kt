package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * value is a Double. The SerializedName string "subcategory" is all lowercase, unlike "subCategory" in
 * Category.
 */
data class SubCategoryDetail(
    @SerializedName("subcategory")
    val subcategory: String,
    @SerializedName("value")
    val value: Double,
    @SerializedName("title")
    val title: String
)
