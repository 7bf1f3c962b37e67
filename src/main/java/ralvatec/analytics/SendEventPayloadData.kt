package ralvatec.analytics

import com.google.gson.annotations.SerializedName as c_2

/**
 * metaInfo is untyped and nullable. It reaches TalteRioAnalytics.logEvent as is, with no shape
 * checks.
 */
data class SendEventPayloadData(@field:c_2("eventName") val eventName: String, @field:c_2("metaInfo") val metaInfo: Any?)
