package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Annual and quarterly series are independent; either list may be null.
 */
data class WelneVoCashFlowWidgetModel(
    @c_2("annual")
    val annual: List<WelneVoCashFlowItem>?,
    @c_2("quarterly")
    val quarterly: List<WelneVoCashFlowItem>?
)
