package events.model

import app.welnevo.WelneVoEvent
import com.google.gson.annotations.SerializedName as c_2

/**
 * Field names differ from the keys in the annotations, e.g. events is read from "data".
 */
data class WelneVoEventResponseData(

    @c_2("data")
    val events: List<WelneVoEvent>?,

    @c_2("insight")
    val insight: String?,

    @c_2("eventType")
    private val eventType: String?,

    @c_2("pointer")
    private val pointer: String?,

    @c_2("nextPagePresent")
    private val nextPagePresent: Boolean?

)
{
    /**
     * Returns the pointer only when nextPagePresent is exactly true. A false or null flag gives
     * null even if a pointer exists.
     */
    val pointerIfNextPagePresent: String?
        get() {
            if (nextPagePresent == true) return pointer else return null
        }
    }
