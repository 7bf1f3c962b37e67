package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * subcategories is a non-null list, so a Detail with no subcategories carries an empty list.
 */
data class Detail(
    @c_2("category")
    val category: String,
    @c_2("value")
    val value: Double,
    @c_2("title")
    val title: String,
    @c_2("subcategories")
    val subcategories: List<SubCategoryDetail>
)
