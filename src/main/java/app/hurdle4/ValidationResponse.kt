/*
 * Gson model of a validation result: its type, a success flag and an error code.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

class ValidationResponse(
    @SerializedName("type") val type: String,
    @SerializedName("success") val success: Boolean,
    @SerializedName("errorCode") val errorCode: String
)
