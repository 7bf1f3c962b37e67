package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * One cash-flow period; any amount or its duration may be null.
 */
data class WelneVoCashFlowItem(
    @c_2("duration")
    val duration: WelneVoDurationModel?,
    @c_2("operating")
    val operating: Float?,
    @c_2("investing")
    val investing: Float?,
    @c_2("financing")
    val financing: Float?,
    @c_2("netCashFlow")
    val netCashFlow: Float?
)
