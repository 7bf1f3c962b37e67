/*
 * Gson-mapped acknowledgement hurdle record extending RecordBase; orchestrator and isNavigatable
 * have no explicit JSON key, and orchestrator defaults to empty.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class AcknowledgementHurdleResponse(
    override var orchestrator: String = "",
    @JsonKey("hurdleType") override val hurdleType: String,
    @JsonKey("key") override val key: String,
    @JsonKey("async") override val async: Async?,
    @JsonKey("metaDetails") private val metaDetails: HurdleMetaDetails?,
    var isNavigatable: Boolean,
): RecordBase()
