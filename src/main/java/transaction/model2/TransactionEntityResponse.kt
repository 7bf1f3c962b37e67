/*
 * Gson-mapped record of one entity's state and timestamps, with its payload kept as an untyped
 * JsonObject.
 */
package transaction.model2

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * errorCode and mTags are nullable, so JSON lacking those keys maps to null.
 */
data class TransactionEntityResponse(
    @SerializedName("entityId") val entityId: String,
    @SerializedName("state") val state: String,
    @SerializedName("type") val type: String,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("updatedAt") val updatedAt: Long,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("data") val data: JsonObject,
    @SerializedName("tags") val mTags: Map<String, Any>? = null,
)
