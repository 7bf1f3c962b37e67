package app.kyc2

import com.google.gson.annotations.SerializedName

/**
 * Same shape as DravaDexConfig but wraps a KycScreenModel; no field has a default.
 */
data class KycScreenConfig(
    @SerializedName("data") val data: KycScreenModel,
    @SerializedName("step") val step: String,
    @SerializedName("status") val status: String
)
