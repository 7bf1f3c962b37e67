package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable; callers must handle either one being absent.
 */
data class GenericHurdleErrorResponse(
    @c_2("message")
    val message: String?,
    @c_2("code")
    val code: String?
) : SerializableModel
