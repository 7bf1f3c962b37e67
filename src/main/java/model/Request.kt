package model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The error body the API sends with a failed call: a machine code, a readable message and the
 * data the failure carries (a hurdle instance's state after a wrong answer). Serialized whole, it
 * is the payload a failed response hands its caller.
 */
class Request(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: JsonElement? = null,
)
