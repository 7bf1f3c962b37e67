package app.bridge

import com.google.gson.annotations.SerializedName as c_2

/**
 * Error code and message are optional and default to null.
 */
public data class BridgeErrorData(
    @c_2("intent") val intent: String,
    @c_2("errorCode") val errorCode: String? = null,
    @c_2("errorMessage") val errorMessage: String? = null
)
