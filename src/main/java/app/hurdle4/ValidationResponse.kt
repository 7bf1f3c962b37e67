package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not a data class, so two instances are equal only when they are the same object.
 */
class ValidationResponse(
    @c_2("type") val type: String,
    @c_2("success") val success: Boolean,
    @c_2("errorCode") val errorCode: String
)
