package app.bridge.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so callers must handle either being absent.
 */
data class BridgeCallbackModel(
    @c_2("context")
    val context: String?,
    @c_2("callback")
    val callback: String?
)
