/*
 * Gson model of a hurdle error whose data key maps to instanceResponse; each field defaults to
 * false or null.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class HurdleErrorResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("data")
    val instanceResponse: InstanceResponse? = null,
) : SerializableModel
