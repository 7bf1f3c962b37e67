/*
 * Request body that sends its hurdle entries under the JSON key hurdleInfoSet.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

data class SentinelRequest(
    @JsonKey("hurdleInfoSet") private val hurdleInfoSet: List<HurdleInfo>,
)
