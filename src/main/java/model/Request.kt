package model

import com.google.gson.annotations.SerializedName

/**
 * The error body the API sends with a failed call: a machine code and a readable message.
 */
class Request(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String = "",
)
