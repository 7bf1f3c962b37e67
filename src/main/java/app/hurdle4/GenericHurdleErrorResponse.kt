/*
 * Gson model of an error body with a nullable message and code.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class GenericHurdleErrorResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("code")
    val code: String?
) : SerializableModel
