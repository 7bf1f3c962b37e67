/*
 * Gson-mapped event page whose paging fields stay private and are read through
 * pointerIfNextPagePresent.
 */
package events.model

import app.welnevo.WelneVoEvent
import com.google.gson.annotations.SerializedName

data class WelneVoEventResponseData(

    @SerializedName("data")
    val events: List<WelneVoEvent>?,

    @SerializedName("insight")
    val insight: String?,

    @SerializedName("eventType")
    private val eventType: String?,

    @SerializedName("pointer")
    private val pointer: String?,

    @SerializedName("nextPagePresent")
    private val nextPagePresent: Boolean?

)
{
    val pointerIfNextPagePresent: String?
        get() {
            // Only an explicit true returns the pointer; false or a missing flag returns null.
            if (nextPagePresent == true) return pointer else return null
        }
    }
