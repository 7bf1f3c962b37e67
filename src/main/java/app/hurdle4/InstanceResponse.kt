package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The concurrent queue lets several threads add or poll responses without locking. errorCode and
 * url have no defaults.
 */
data class InstanceResponse(
    @c_2(value = "instanceId") val instanceId: String,
    @c_2(value = "hurdleResponses") val hurdleResponses: ConcurrentLinkedQueue<RecordBase>? = null,
    @c_2(value = "instanceState") val instanceState: String? = null,
    @c_2(value = "handshakeKey") val handshakeKey: String? = null,
    @c_2(value = "errorCode") val errorCode: String?,
    @c_2(value = "url") var url: String?
) : SerializableModel
