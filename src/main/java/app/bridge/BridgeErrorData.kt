/*
 * Gson-mapped error payload: a required intent, plus an error code and message that default to
 * null.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

public data class BridgeErrorData(
    @SerializedName("intent") val intent: String,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null
)
