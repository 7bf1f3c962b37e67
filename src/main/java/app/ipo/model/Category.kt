package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property level is tagged "category" in c_2, so renaming the property leaves that string
 * unchanged. The "subCategory" casing differs from other classes.
 */
data class Category(
    @c_2("bidCount")
    val bidCount: Int,
    @c_2("subCategory")
    val subCategory: String,
    @c_2("category")
    val level: String,
    @c_2("code")
    val code: String,
    @c_2("discount")
    val discount: Int,
    @c_2("limit")
    val limit: Int,
    @c_2("title")
    val title: String,
    @c_2("priceRange")
    val priceRange: Range,
    @c_2("investmentRange")
    val investmentRange: Range,
    @c_2("cutoffEnabled")
    val cutoffEnabled: Boolean,
    @c_2("downSizeEnabled")
    val downSizeEnabled: Boolean
)
