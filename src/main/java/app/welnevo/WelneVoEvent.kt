/*
 * Sealed base of the event payloads; eventType has a private setter, so outside code only reads
 * it.
 */
package app.welnevo

import com.google.gson.annotations.SerializedName

sealed class WelneVoEvent{
    @SerializedName("eventType")
    var eventType: String? = null
        private set
}
