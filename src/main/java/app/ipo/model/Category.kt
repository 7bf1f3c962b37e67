package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The property level is tagged "category" in SerializedName, so renaming the property leaves that string
 * unchanged. The "subCategory" casing differs from other classes.
 */
data class Category(
    @SerializedName("bidCount")
    val bidCount: Int,
    @SerializedName("subCategory")
    val subCategory: String,
    @SerializedName("category")
    val level: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("discount")
    val discount: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("priceRange")
    val priceRange: Range,
    @SerializedName("investmentRange")
    val investmentRange: Range,
    @SerializedName("cutoffEnabled")
    val cutoffEnabled: Boolean,
    @SerializedName("downSizeEnabled")
    val downSizeEnabled: Boolean
)
