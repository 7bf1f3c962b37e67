package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults allow building with no arguments: success false, code and data null.
 */
data class HurdleErrorResponse(
    @c_2("success")
    val success: Boolean = false,

    @c_2("code")
    val code: String? = null,

    @c_2("data")
    val instanceResponse: InstanceResponse? = null,
) : SerializableModel
