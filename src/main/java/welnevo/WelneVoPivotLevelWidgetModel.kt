/*
 * Holds pivot levels. items defaults to an empty list but stays nullable, so a JSON null can still
 * come through.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoPivotLevelWidgetModel(
    @SerializedName("items")
    val items: List<PivotLevel>? = listOf()
)
