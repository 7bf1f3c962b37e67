package token2

import com.google.gson.annotations.SerializedName

/**
 * Single-field wrapper whose SerializedName key is the same as the property name.
 */
class Token(
    @SerializedName("token")
    val token: String,
)
