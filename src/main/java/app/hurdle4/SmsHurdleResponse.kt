/*
 * SMS hurdle record shaped like the session one; orchestrator and isNavigatable are transient, so
 * they stay out of the JSON.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class SmsHurdleResponse(
    @Transient
    override var orchestrator: String,
    @JsonKey("hurdleType") override val hurdleType: String,
    @JsonKey("key") override val key: String,
    @JsonKey("async") override val async: Async?,
    @Transient
    var isNavigatable: Boolean,
): RecordBase()
