/*
 * Hurdle entry whose hurdleType defaults to EXTERNALLY_EVALUATED; async and instanceId are
 * transient, so Gson leaves them out of the JSON.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class ExternallyEvaluatedHurdleInfo(
    @JsonKey("hurdleType") override var hurdleType: String = "EXTERNALLY_EVALUATED",
    @JsonKey("key") override var key: String,
    @JsonKey("data") private var data: HurdleData,
    @Transient var async: Async? = null,
    @Transient override var instanceId: String,
) : HurdleInfo()
