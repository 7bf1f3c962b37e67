package app.inbox.model

import com.google.gson.annotations.SerializedName

/**
 * Who sent a CRM message; stored with the message as JSON ("Unknown" when the message names none).
 */
data class MessageSource(
    @SerializedName("type")
    val type: String
)
