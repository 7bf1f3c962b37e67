package token2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Single-field wrapper whose c_2 key is the same as the property name.
 */
class Token(
    @c_2("token")
    val token: String,
)
