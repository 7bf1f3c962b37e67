/*
 * Bonus event payload holding the ratio, ex-date and record date as nullable strings.
 */
package app.welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoBonusEventData(
    @SerializedName("ratio")
    val ratio: String?,
    @SerializedName("exDate")
    val exDate: String?,
    @SerializedName("recordDate")
    val recordDate: String?
) : WelneVoEvent()
