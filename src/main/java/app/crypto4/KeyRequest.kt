/*
 * Gson request body carrying a public key string and optional data.
 */
package app.crypto4

import com.google.gson.annotations.SerializedName

class KeyRequest(
  @SerializedName("publicKey") private val publicKey: String,
  @SerializedName("data") private val body: String?
)
