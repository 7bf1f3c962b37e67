/*
 * Holds one period's operating, investing, financing and net cash-flow figures, each nullable,
 * with the period described by a WelneVoDurationModel.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoCashFlowItem(
    @SerializedName("duration")
    val duration: WelneVoDurationModel?,
    @SerializedName("operating")
    val operating: Float?,
    @SerializedName("investing")
    val investing: Float?,
    @SerializedName("financing")
    val financing: Float?,
    @SerializedName("netCashFlow")
    val netCashFlow: Float?
)
