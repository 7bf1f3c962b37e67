/*
 * Error payload whose four nullable fields Gson maps to the JSON keys code, message, errorCode and
 * errorMessage.
 */
package api.response

import com.google.gson.annotations.SerializedName

open class ErrorResponse @JvmOverloads constructor(
    @SerializedName("code") private val code: String?,
    @SerializedName("message") private val message: String?,
    @SerializedName("errorCode") private val errorCode: String? = null,
    @SerializedName("errorMessage") private val errorMessage: String? = null,
)
