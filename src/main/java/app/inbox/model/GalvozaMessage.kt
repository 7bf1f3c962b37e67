/*
 * Gson-mapped inbox message that bundles a Destination, MessageData with its placements, and
 * MessageProperties flags, with sentAt and expiresAt as Long values; it extends VersionedMessage
 * with version fixed at 2.
 */
package app.inbox.model

import app.inbox.model.MessageSource
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * destination is typed as the abstract Destination, so reading it back into a concrete subclass
 * depends on how the Gson instance is set up.
 */
data class GalvozaMessage constructor(
    @SerializedName("messageId")
    val messageId: String,
    @SerializedName("groupingKey")
    val groupingKey: String?,
    @SerializedName("source")
    val source: MessageSource? = null,
    @SerializedName("destination")
    val destination: Destination? = null,
    @SerializedName("data")
    val messageData: MessageData,
    @SerializedName("properties")
    val messageProperties: MessageProperties,
    @SerializedName("customParams")
    val customParams: JsonObject? = null,
    @SerializedName("sentAt")
    val sentAt: Long,
    @SerializedName("expiresAt")
    val expiresAt: Long,
    @SerializedName("authorisedFor")
    val authorisedFor: String? = null
) : VersionedMessage(version = 2)
