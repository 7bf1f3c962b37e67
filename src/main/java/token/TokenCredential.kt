/*
 * Credential serialized with type "TOKEN" and its token under "token".
 */
package token

import com.google.gson.annotations.SerializedName

class TokenCredential(
    @SerializedName("token")
    private val token: String,
) : Credential2("TOKEN")
