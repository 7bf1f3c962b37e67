/*
 * Hurdle info whose type defaults to NAVIGATE and which sends its key and outcome; async and
 * instanceId are transient, so Gson skips them.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class NavigateHurdleInfo(
    @SerializedName("hurdleType") override val hurdleType: String = "NAVIGATE",
    @SerializedName("key") override val key: String,
    @SerializedName("hurdleOutcome") val hurdleOutcome: HurdleOutcome,
    @Transient val async: Async? = null,
    @Transient override val instanceId: String
) : HurdleInfo()
