/*
 * Wraps a DravaDexModel payload with step and status strings, and no field has a default.
 */
package app.kyc2

import com.google.gson.annotations.SerializedName

data class DravaDexConfig(
    @SerializedName("data") val data: DravaDexModel,
    @SerializedName("step") val step: String,
    @SerializedName("status") val status: String
)
