package app.kyc2

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are required; step and status are plain Strings, not enums.
 */
data class DravaDexConfig(
    @c_2("data") val data: DravaDexModel,
    @c_2("step") val step: String,
    @c_2("status") val status: String
)
