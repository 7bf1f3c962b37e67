package token

import com.google.gson.annotations.SerializedName as c_2

/**
 * Credential whose type is always "TOKEN"; its token value stays private.
 */
class TokenCredential(
    @c_2("token")
    private val token: String,
) : Credential2("TOKEN")
