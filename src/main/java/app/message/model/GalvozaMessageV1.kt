/*
 * Gson model of a message whose JSON keys come from SerializedName and whose version is fixed at 1
 * through VersionedMessage. Its content is held in MessageData, and only groupingKey and
 * customParams are declared nullable.
 */
package app.message.model

import app.inbox.model.MessageSource
import app.inbox.model.Destination
import app.inbox.model.MessageProperties
import app.inbox.model.VersionedMessage
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GalvozaMessageV1(
  @SerializedName("messageId") val messageId: String,
  @SerializedName("groupingKey") val groupingKey: String?,
  @SerializedName("source") val source: MessageSource,
  @SerializedName("destination") val destination: Destination,
  @SerializedName("data") val messageData: MessageData,
  @SerializedName("properties") val messageProperties: MessageProperties,
  @SerializedName("customParams") val customParams: JsonObject?,
  @SerializedName("sentAt") val sentAt: Long,
  @SerializedName("expiresAt") val expiresAt: Long
) : VersionedMessage(version = 1)
