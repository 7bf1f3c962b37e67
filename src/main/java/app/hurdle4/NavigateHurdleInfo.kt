package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * hurdleType defaults to "NAVIGATE"; async and instanceId are excluded from Java serialization.
 */
data class NavigateHurdleInfo(
    @c_2("hurdleType") override val hurdleType: String = "NAVIGATE",
    @c_2("key") override val key: String,
    @c_2("hurdleOutcome") val hurdleOutcome: HurdleOutcome,
    @Transient val async: Async? = null,
    @Transient override val instanceId: String
) : HurdleInfo()
