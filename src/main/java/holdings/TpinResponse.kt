package holdings

import com.google.gson.annotations.SerializedName

/**
 * Reply to the TPIN request of the holding authorisation: its status and the message to show.
 */
class TpinResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?,
)
