package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The list of per-period EPS items may be null.
 */
data class WelneVoEarningPerShareWidgetModel(
    @c_2("eps")
    val eps: List<WelneVoEarningPerShareItem>?
)
