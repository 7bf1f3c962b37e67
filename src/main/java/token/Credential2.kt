/*
 * Base Gson model whose serialized "type" field names the credential kind.
 */
package token

import com.google.gson.annotations.SerializedName

abstract class Credential2(
    @SerializedName("type")
    private val type: String,
) {
}
