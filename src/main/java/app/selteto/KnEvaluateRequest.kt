/*
 * Serializable request entry pairing a required key with an optional crisp and version, named for
 * Gson by @SerializedName.
 */
package app.selteto

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KnEvaluateRequest(@SerializedName("crisp") val crisp: String?,
                             @SerializedName("version") val version: Long?,
                             @SerializedName("key") val key: String): Serializable
