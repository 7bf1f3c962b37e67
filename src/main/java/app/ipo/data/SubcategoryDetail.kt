/*
 * Leaf entry of a category breakdown: title, numeric value and subcategory key, serializable and
 * parcelable like its parent.
 */
package app.ipo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.valdano.veldevia.ipo.data.SubcategoryDetail")
data class SubcategoryDetail(val title: String, val value: Double, val subcategory: String) : Parcelable
