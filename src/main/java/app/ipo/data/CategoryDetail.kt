/*
 * Holds one category's title, value and category key with its subcategory breakdown, serializable
 * through kotlinx and parcelable for Android.
 */
package app.ipo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.valdano.veldevia.ipo.data.CategoryDetail")
data class CategoryDetail(
    val title: String,
    val value: Double,
    val category: String,
    val subcategories: List<SubcategoryDetail>
) : Parcelable
