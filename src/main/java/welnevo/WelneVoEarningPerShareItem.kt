/*
 * Pairs one nullable earnings-per-share value with the period it covers.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoEarningPerShareItem(
    @SerializedName("value")
    val value: Float?,
    @SerializedName("duration")
    val duration: WelneVoDurationModel?
)
