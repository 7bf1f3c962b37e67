package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * One EPS value and its period; either may be null.
 */
data class WelneVoEarningPerShareItem(
    @c_2("value")
    val value: Float?,
    @c_2("duration")
    val duration: WelneVoDurationModel?
)
