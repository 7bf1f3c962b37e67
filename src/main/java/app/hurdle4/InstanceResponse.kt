/*
 * Server state for one hurdle instance: its queued hurdle records, instance state, handshake key,
 * error code and a mutable url.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentLinkedQueue

data class InstanceResponse(
    @SerializedName(value = "instanceId") val instanceId: String,
    @SerializedName(value = "hurdleResponses") val hurdleResponses: ConcurrentLinkedQueue<RecordBase>? = null,
    @SerializedName(value = "instanceState") val instanceState: String? = null,
    @SerializedName(value = "handshakeKey") val handshakeKey: String? = null,
    @SerializedName(value = "errorCode") val errorCode: String?,
    @SerializedName(value = "url") var url: String?
) : SerializableModel
