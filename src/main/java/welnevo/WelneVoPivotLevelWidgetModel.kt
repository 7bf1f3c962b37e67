package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to an empty list only when omitted; an explicit null still gets through.
 */
data class WelneVoPivotLevelWidgetModel(
    @c_2("items")
    val items: List<PivotLevel>? = listOf()
)
