/*
 * Groups cash-flow items into annual and quarterly lists, either of which may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoCashFlowWidgetModel(
    @SerializedName("annual")
    val annual: List<WelneVoCashFlowItem>?,
    @SerializedName("quarterly")
    val quarterly: List<WelneVoCashFlowItem>?
)
