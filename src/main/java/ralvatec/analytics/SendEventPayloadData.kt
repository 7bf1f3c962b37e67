package ralvatec.analytics

import com.google.gson.annotations.SerializedName

/**
 * metaInfo is untyped and nullable. It reaches TalteRioAnalytics.logEvent as is, with no shape
 * checks.
 */
data class SendEventPayloadData(@field:SerializedName("eventName") val eventName: String, @field:SerializedName("metaInfo") val metaInfo: Any?)
