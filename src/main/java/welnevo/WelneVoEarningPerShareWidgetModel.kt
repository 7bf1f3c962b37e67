/*
 * Holds the nullable list of earnings-per-share items read from the eps key.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoEarningPerShareWidgetModel(
    @SerializedName("eps")
    val eps: List<WelneVoEarningPerShareItem>?
)
