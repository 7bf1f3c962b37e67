package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both code and type are non-null, so every outcome must carry both.
 */
data class HurdleOutcome(
    @c_2("code") val code: String,
    @c_2("type") val type: String
)
