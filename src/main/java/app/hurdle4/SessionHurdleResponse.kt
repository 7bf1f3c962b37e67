/*
 * Session hurdle record extending RecordBase; orchestrator and isNavigatable are transient, so
 * Gson neither reads nor writes them.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class SessionHurdleResponse(
    @Transient
    override var orchestrator: String,
    @JsonKey("hurdleType") override val hurdleType: String,
    @JsonKey("key") override val key: String,
    @JsonKey("async") override val async: Async?,
    @Transient
    var isNavigatable: Boolean,
): RecordBase()
