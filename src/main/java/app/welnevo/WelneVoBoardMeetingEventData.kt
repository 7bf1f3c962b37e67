/*
 * Board meeting event payload holding a nullable date and agenda.
 */
package app.welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoBoardMeetingEventData(
    @SerializedName("date")
    val date: String?,
    @SerializedName("agenda")
    val agenda: String?
) : WelneVoEvent()
