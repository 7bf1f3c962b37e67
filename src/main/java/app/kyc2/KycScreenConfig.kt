package app.kyc2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same shape as DravaDexConfig but wraps a KycScreenModel; no field has a default.
 */
data class KycScreenConfig(
    @c_2("data") val data: KycScreenModel,
    @c_2("step") val step: String,
    @c_2("status") val status: String
)
