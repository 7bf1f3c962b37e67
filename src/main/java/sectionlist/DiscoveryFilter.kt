package sectionlist

import com.google.gson.annotations.SerializedName

/**
 * One filter of the discover feed request: a key and the values it allows.
 */
class DiscoveryFilter(
    @SerializedName("key") val key: String,
    @SerializedName("values") val values: List<String>,
)
